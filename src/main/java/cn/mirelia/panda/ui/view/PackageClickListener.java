/*
 * Tap handler for a package row's download button, guarded by one static flag that all rows share.
 */
package cn.mirelia.panda.ui.view;

import android.view.View;

/**
 * Starts this row's download unless another download is still running.
 */
final class PackageClickListener implements View.OnClickListener {
	final PindaPkgItemView itemView;

	PackageClickListener(PindaPkgItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View v) {
		if (!PindaPkgItemView.downloading) {
			// The flag is set before the download starts, so a second tap on any row is ignored
			// until PackageDownloadListener clears it.
			PindaPkgItemView.downloading = true;
			PindaPkgItemView.startDownload(itemView);
		}
	}
}
