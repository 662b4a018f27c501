package cn.mirelia.panda.ui.adapter;

import android.widget.ImageView;

final class ElementViewHolder {
    private ElementViewHolder(ElementAdapter adapter) {
        this.owner = adapter;
    }

    /**
     * The byte argument is ignored and only gives a package-visible way into the private
     * constructor.
     */
    ElementViewHolder(ElementAdapter adapter, byte unused) {
        this(adapter);
    }

    final ElementAdapter owner;
    ImageView image;
}
