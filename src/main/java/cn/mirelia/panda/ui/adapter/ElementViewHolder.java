/*
 * Keeps a row's ImageView so ElementAdapter can rebind recycled rows without looking it up.
 */
package cn.mirelia.panda.ui.adapter;

import android.widget.ImageView;

final class ElementViewHolder {
    ElementViewHolder(ElementAdapter adapter) {
        this.owner = adapter;
    }

    final ElementAdapter owner;
    ImageView image;
}
