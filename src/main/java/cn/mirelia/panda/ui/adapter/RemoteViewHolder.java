package cn.mirelia.panda.ui.adapter;

import android.widget.ImageView;

import com.control.RemoteImageView;

/**
 * 素材包item Holder
 * 
 */
final class RemoteViewHolder {

	final PindaPackageAdapter owner;

	private RemoteViewHolder(PindaPackageAdapter owner) {
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored, and this constructor is the package-visible way into the
	 * private one.
	 */
	RemoteViewHolder(PindaPackageAdapter owner, byte unused) {
		this(owner);
	}

	RemoteImageView remoteImage;
	ImageView imageView;
}
