/*
 * Package callback of PinDaUi: a package that is not yet unpacked is unzipped behind a loading
 * indicator first, while an unpacked one is selected at once. Both paths end with message 0 on
 * uiHandler.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.SessionCleaner;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;

/**
 * Stores the chosen package as the selected one; the screen then reloads it through uiHandler, so
 * this may be called from the unzip thread.
 */
final class PackageCallbackImpl implements PackageCallback {
	final PinDaUi ui;

	PackageCallbackImpl(PinDaUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onPackageSelected(RequestPandaPackage pkg) {
		if (AppUtil.isPackageNotDownloaded(pkg)) {
			// The selection is saved before unzipping, so the reload sent when the unzip finishes
			// reads this package.
			SessionCleaner.setSelectedPackage(ui.activity, pkg.getPackageName());
			ui.showLoading(true);
			AppUtil.unzipPackageAsync(ui.activity, pkg, new PackageLoadCallback(ui));
		} else {
			showPackageInfo(pkg);
		}
	}

	@Override
	public final void showPackageInfo(RequestPandaPackage pkg) {
		SessionCleaner.setSelectedPackage(ui.activity, pkg.getPackageName());
		PinDaUi.uiHandler.sendEmptyMessage(0);
	}
}
