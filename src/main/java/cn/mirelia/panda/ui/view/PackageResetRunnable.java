/*
 * Posted through runOnUiThread by PackageDownloadListener when a download ends, whether it
 * succeeded or failed.
 */
package cn.mirelia.panda.ui.view;

/**
 * Resets the download button of the row on the UI thread.
 */
final class PackageResetRunnable implements Runnable {
	final PindaPkgItemView itemView;

	PackageResetRunnable(PindaPkgItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public final void run() {
		PindaPkgItemView.resetDownloadButton();
	}
}
