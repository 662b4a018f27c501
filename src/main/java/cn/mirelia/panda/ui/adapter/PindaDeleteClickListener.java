/*
 * Handles a tap on a package's delete icon in PindaPackageAdapter by opening a confirm dialog and
 * registering a callback that acts on this package.
 */
package cn.mirelia.panda.ui.adapter;

import android.view.View;

import cn.mirelia.panda.cache.SessionCleaner;
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;

final class PindaDeleteClickListener
        implements View.OnClickListener {
    private final RequestPandaPackage pandaPackage;

    /**
     * The package is fixed for each listener; PindaPackageAdapter creates a new listener on every
     * bind.
     */
    PindaDeleteClickListener(PindaPackageAdapter adapter, RequestPandaPackage pandaPackage) {
        this.adapter = adapter;
        this.pandaPackage = pandaPackage;
    }

    final PindaPackageAdapter adapter;

    @Override
    public final void onClick(View vi) {
        // Deleting the selected package uses the confirm dialog with 5 and
        // PindaDeleteSelectedCallback, which also resets the selection. Any other package uses the
        // titled dialog.
        if (SessionCleaner.getSelectedPackage(this.adapter.context).equals(this.pandaPackage.getPackageName())) {
            new ConfirmDialog(this.adapter.context, 5).show();
            // setCallback is a static call made after show, so a callback is registered anew for
            // each dialog opened here.
            ConfirmDialog.setCallback(new PindaDeleteSelectedCallback(this, this.pandaPackage));
        } else {
            new ConfirmDialog(this.adapter.context, this.pandaPackage.getPackageTitle()).show();
            ConfirmDialog.setCallback(new PindaDeleteCallback(this, this.pandaPackage));
        }
    }
}
