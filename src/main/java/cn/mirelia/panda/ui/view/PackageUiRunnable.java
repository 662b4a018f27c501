/*
 * Binds a package row in one of three button states: downloaded and disabled, in progress with the
 * bar shown, or enabled for download.
 */
package cn.mirelia.panda.ui.view;

import android.view.View;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;

/**
 * Fills the row from its package on the UI thread. The row of the running download takes over the
 * shared progress bar and button, since the row that started it may have been recycled.
 */
final class PackageUiRunnable implements Runnable {
	final PindaPkgItemView itemView;

	PackageUiRunnable(PindaPkgItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public final void run() {
		PindaPkgItemView.PkgItemHolder holder = itemView.holder;
		holder.pkgNameTxt.setText(itemView.pandaPackage.getPackageTitle());
		holder.pkgDesc.setText(itemView.pandaPackage.getPackageDesc());
		holder.pkgSizeTxt.setText(itemView.pandaPackage.getPackageSize() + " M");
		holder.pkgImg.loadImage(itemView.pandaPackage.getPackageImageUrl(), R.drawable.pinda_loading,
				AppUtil.dipToPx(itemView.context, 70), itemView.cacheManager);
		// Both views are reset first because a recycled row may still show the previous package's
		// state.
		holder.downProgress.setVisibility(View.GONE);
		holder.downPkg.setVisibility(View.VISIBLE);
		// A downloaded package takes this branch even if its id equals downloadingPackageId.
		if (itemView.pandaPackage.getIsDown() == 1) {
			holder.downPkg.setText(R.string.downloaded);
			holder.downPkg.setEnabled(false);
		} else if (PindaPkgItemView.downloading
				&& PindaPkgItemView.downloadingPackageId == itemView.pandaPackage.getPackageId()) {
			// Pointing the static bar and button at this row sends later progress updates and the
			// final reset to the row that is visible now.
			holder.downPkg.setVisibility(View.GONE);
			holder.downProgress.setVisibility(View.VISIBLE);
			holder.downProgress.setProgress(PindaPkgItemView.progress);
			PindaPkgItemView.progressBar = holder.downProgress;
			PindaPkgItemView.downloadButton = holder.downPkg;
		} else {
			holder.downPkg.setText(R.string.download);
			holder.downPkg.setEnabled(true);
		}
	}
}
