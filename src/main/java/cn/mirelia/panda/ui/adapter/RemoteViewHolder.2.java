package cn.mirelia.panda.ui.adapter;

import android.widget.ImageView;

import com.control.RemoteImageView;

final class RemoteViewHolder {
    ImageView imageView;
    RemoteImageView remoteImage;

    private RemoteViewHolder(PindaPackageAdapter adapter) {
        this.owner = adapter;
    }

    /**
     * The byte argument is ignored, and this constructor is the package-visible way into the
     * private one.
     */
    RemoteViewHolder(PindaPackageAdapter adapter, byte unused) {
        this(adapter);
    }

    final PindaPackageAdapter owner;
}
