/*
 * Holds the ImageView of one ImageListAdapter cell, kept as the view's tag.
 */
package cn.mirelia.panda.ui.adapter;

import android.widget.ImageView;

final class ImageViewHolder {

	final ImageListAdapter owner;

	ImageViewHolder(ImageListAdapter owner) {
		this.owner = owner;
	}

	ImageView imageView;
}
