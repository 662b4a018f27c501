package cn.mirelia.panda.ui;

import android.os.Build;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.view.IndexChangeListener;

final class LayoutOffsetListener implements IndexChangeListener {
    final UserDataUi ui;

    LayoutOffsetListener(UserDataUi paramUserDataUi) {
        ui = paramUserDataUi;
    }

    @Override
    public final void onIndexChanged(int paramInt) {
        String str = Build.MODEL;
        if (str.contains("")) {
            switch (paramInt) {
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
        } else if (str.contains("")) {
            switch (paramInt) {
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
            switch (paramInt) {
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
