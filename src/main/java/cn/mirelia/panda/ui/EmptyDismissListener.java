/*
 * Dismiss listener for a base-screen dialog whose onDismiss takes no action when the dialog
 * closes.
 */
package cn.mirelia.panda.ui;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    final BaseUi ui;

    EmptyDismissListener(BaseUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
