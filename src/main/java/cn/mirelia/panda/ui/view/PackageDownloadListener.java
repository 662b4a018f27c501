/*
 * Download callbacks that talk to PindaPkgItemView through its static fields; the bound row's
 * context must be an Activity, because the results are posted with runOnUiThread.
 */
package cn.mirelia.panda.ui.view;

import android.app.Activity;

import cn.mirelia.panda.cache.DownloadListener;

/**
 * Progress of the package download. On success the package is stored as downloaded; the button is
 * then reset on the UI thread.
 */
final class PackageDownloadListener extends DownloadListener {
	final PindaPkgItemView itemView;

	PackageDownloadListener(PindaPkgItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public final void onProgress(int percent) {
		// The value is kept statically so that a row bound later by PackageUiRunnable can restore
		// its bar at this percentage.
		PindaPkgItemView.progress = percent;
		PindaPkgItemView.updateProgress();
	}

	@Override
	public final void onSuccess() {
		// The flag is cleared before the reset so the button can be tapped again;
		// DbManager.updatePackage writes only isDown and downtime.
		PindaPkgItemView.downloading = false;
		PindaPkgItemView.selectedPackage.setIsDown(1);
		PindaPkgItemView.selectedPackage.setDowntime(System.currentTimeMillis());
		com.data.DbManager.getInstance().updatePackage(PindaPkgItemView.selectedPackage);
		((Activity) itemView.context).runOnUiThread(new PackageResetRunnable(itemView));
	}

	@Override
	public final void onFailure() {
		PindaPkgItemView.downloading = false;
		((Activity) itemView.context).runOnUiThread(new PackageResetRunnable(itemView));
	}
}
