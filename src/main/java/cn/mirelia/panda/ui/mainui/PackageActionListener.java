package cn.mirelia.panda.ui.mainui;

import cn.mirelia.panda.cache.UnzipCallback;
import cn.mirelia.panda.dialog.DownloadPkgDialog;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.PinDaUi;

/**
 * Unzip callback for one package: hides loading, reloads the package sheet, then shows that package's
 * info.
 */
final class PackageActionListener implements UnzipCallback {
	private final RequestPandaPackage pkg;
	final LocalPkgPaperItem owner; 

	PackageActionListener(LocalPkgPaperItem owner, RequestPandaPackage pkg) {
		this.owner = owner;
		this.pkg = pkg;
	}

	@Override
	public final void onUnzipFinished() {
		// The sheet reload runs before showPackageInfo receives pkg.
		PinDaUi.instance.showLoading(false);
		DownloadPkgDialog.instance.loadPackages();
		PinDaUi.packageCallback.showPackageInfo(pkg);
	}
}
