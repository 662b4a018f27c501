/*
 * Keeps a cell's emoji ImageView so EmojiAdapter can rebind recycled cells without finding it
 * again.
 */
package cn.mirelia.panda.ui.adapter;

import android.widget.ImageView;

final class EmojiViewHolder {
    public ImageView image;

    EmojiViewHolder(EmojiAdapter adapter) {
        this.owner = adapter;
    }

    final EmojiAdapter owner;
}
