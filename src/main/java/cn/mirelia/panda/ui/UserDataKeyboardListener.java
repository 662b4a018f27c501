package cn.mirelia.panda.ui;

import android.os.Build;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.view.IndexChangeListener;

final class UserDataKeyboardListener implements IndexChangeListener {
    final UserDataUi ui;

    UserDataKeyboardListener(UserDataUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onIndexChanged(int index) {
        String model = Build.MODEL;
        if (model.contains("")) {
            switch (index) {
                case -2:
                    ui.contentParams.topMargin = (-AppUtil.dipToPx(ui.activity, 100.0F));
                    break;
                case -3:
                    if (!ui.keyboardToggled)
                        ui.contentParams.topMargin = 0;
                    ui.keyboardToggled = false;
                    break;
                case -1:
                    ui.keyboardToggled = true;
                    ui.contentParams.topMargin = (-AppUtil.dipToPx(ui.activity, 100.0F));
                    return;
                default:
                    break;
            }
            ui.contentLayout.setLayoutParams(ui.contentParams);
        } else if (model.contains("")) {
            switch (index) {
                case -2:
                    ui.contentParams.topMargin = 0;
                    break;
                case -3:
                    ui.contentParams.topMargin = (-AppUtil.dipToPx(ui.activity, 100.0F));
                    break;
                case -1:
                    ui.contentParams.topMargin = (-AppUtil.dipToPx(ui.activity, 100.0F));
                    return;
                default:
                    break;
            }
            ui.contentLayout.setLayoutParams(ui.contentParams);
        } else {
            switch (index) {
                case -2:
                    ui.contentParams.topMargin = (-AppUtil.dipToPx(ui.activity, 100.0F));
                    break;
                case -3:
                    ui.contentParams.topMargin = 0;
                    break;
            }
            ui.contentLayout.setLayoutParams(ui.contentParams);
        }
    }
}
