/*
 * Runs when the user confirms deleting a downloaded package. It marks the package as not
 * downloaded in the database, reloads the adapter and dialog lists, removes its files, resets the
 * selected package and shows a notice.
 */
package cn.mirelia.panda.ui.adapter;

import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.cache.SessionCleaner;
import cn.mirelia.panda.dialog.ConfirmCallback;
import cn.mirelia.panda.dialog.DownloadPkgDialog;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;

import com.common.util.MessageUtil;

import com.data.DbManager;

/**
 * 删除素材包
 * 
 */
final class PindaDeleteCallback extends ConfirmCallback {

	final PindaDeleteClickListener owner;
	private final RequestPandaPackage packageInfo;

	PindaDeleteCallback(PindaDeleteClickListener owner, RequestPandaPackage packageInfo) {
		this.owner = owner;
		this.packageInfo = packageInfo;
	}

	@Override
	public void onConfirm() {
		try {
			// The flags are cleared before the database write, so the row is stored as not
			// downloaded.
			packageInfo.setIsDown(0);
			packageInfo.setDowntime(0L);
			DbManager.getInstance().updatePackage(packageInfo);
			// The adapter gets a fresh list from the database. No notify call is made here.
			owner.adapter.packages = DbManager.getInstance().getPackages();
			DownloadPkgDialog.instance.loadPackages();
			// Files go only after the database update, so a failure here still leaves the package
			// marked as not downloaded.
			CacheFiles.deleteRootEntry("/.PINDA/" + packageInfo.getPackageName());
			// The selection falls back to "sucaiyl" after the delete.
			SessionCleaner.setSelectedPackage(owner.adapter.context, "sucaiyl");
			MessageUtil.init(owner.adapter.context);
			MessageUtil.show("元素包：" + packageInfo.getPackageTitle() + "已删除");
		} catch (Exception e) {
			// Any failure is only printed, so no notice is shown.
			e.printStackTrace();
		}
	}
}
