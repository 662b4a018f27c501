package cn.mirelia.panda.ui;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    final UserDataUi ui;

    EmptyDismissListener(UserDataUi paramUserDataUi) {
        ui = paramUserDataUi;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface) {
    }
}
