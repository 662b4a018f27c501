/*
 * Confirm action for deleting the package that is now selected. The steps match
 * PindaDeleteCallback, but there is no try block, so an exception goes to whoever calls onConfirm.
 * It also posts an empty message to PinDaUi.uiHandler after the selection is reset.
 */
package cn.mirelia.panda.ui.adapter;

import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.cache.SessionCleaner;
import cn.mirelia.panda.dialog.ConfirmCallback;
import cn.mirelia.panda.dialog.DownloadPkgDialog;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.PinDaUi;

import com.common.util.MessageUtil;

import com.data.DbManager;

/**
 * Confirmed delete of the package that is currently selected.
 */
final class PindaDeleteSelectedCallback
        extends ConfirmCallback {
    /**
     * The package row being deleted. Its fields are changed in place.
     */
    private final RequestPandaPackage pandaPackage;

    PindaDeleteSelectedCallback(PindaDeleteClickListener listener, RequestPandaPackage pandaPackage) {
        this.clickListener = listener;
        this.pandaPackage = pandaPackage;
    }

    /**
     * Gives access to the adapter, whose packages and context are used below.
     */
    final PindaDeleteClickListener clickListener;

    @Override
    public final void onConfirm() {
        RequestPandaPackage pkg = this.pandaPackage;
        // The download flags are cleared on the shared object before it is passed to DbManager.updatePackage.
        pkg.setIsDown(0);
        pkg.setDowntime(0L);
        DbManager.getInstance().updatePackage(this.pandaPackage);
        PindaPackageAdapter adapter = this.clickListener.adapter;
        // The adapter's list is replaced here without a notify call.
        adapter.packages = DbManager.getInstance().getPackages();
        // Unlike uiHandler, DownloadPkgDialog.instance is used without a null check.
        DownloadPkgDialog.instance.loadPackages();
        // Removes the package's entry under "/.PINDA/", keyed by its package name.
        CacheFiles.deleteRootEntry("/.PINDA/" + this.pandaPackage.getPackageName());
        // The selection falls back to "sucaiyl", because the selected package was just removed.
        SessionCleaner.setSelectedPackage(this.clickListener.adapter.context, "sucaiyl");
        // uiHandler may be null, and the message carries no data.
        if (PinDaUi.uiHandler != null) {
            PinDaUi.uiHandler.obtainMessage().sendToTarget();
        }
        // MessageUtil is initialised with the adapter context before the notice is shown.
        MessageUtil.init(this.clickListener.adapter.context);
        MessageUtil.show("元素包：" + this.pandaPackage.getPackageTitle() + "已删除");
    }
}
