/*
 * Holds the two image views of one PindaPackageAdapter row, together with the adapter that created
 * it.
 */
package cn.mirelia.panda.ui.adapter;

import android.widget.ImageView;

import com.control.RemoteImageView;

/**
 * 素材包item Holder
 * 
 */
final class RemoteViewHolder {

	final PindaPackageAdapter owner;

	RemoteViewHolder(PindaPackageAdapter owner) {
		this.owner = owner;
	}

	RemoteImageView remoteImage;
	ImageView imageView;
}
