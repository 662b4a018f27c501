package cn.mirelia.panda.ui;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    final BaseUi ui;

    EmptyDismissListener(BaseUi paramBaseUi) {
        ui = paramBaseUi;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface) {
    }
}
