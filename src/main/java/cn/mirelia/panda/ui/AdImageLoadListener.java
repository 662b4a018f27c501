/*
 * Image loader callback for the ad screen: only a completed load calls startLoadThread; failures
 * and cancels keep the library's empty defaults.
 */
package cn.mirelia.panda.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AdImageLoadListener extends SimpleImageLoadingListener {
	final SystemAdUi ui;

	AdImageLoadListener(SystemAdUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ui.startLoadThread();
	}
}
