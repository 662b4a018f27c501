/*
 * Shifts UserDataUi's content layout by changing its top margin as the keyboard shows, hides or is
 * first reported, then writes the shared contentParams back with setLayoutParams. Build.MODEL
 * picks the branch, and each branch maps the keyboard states to a margin of 0 or minus 100 dp
 * converted through AppUtil.dipToPx.
 */
package cn.mirelia.panda.ui;

import android.os.Build;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;

final class UserDataKeyboardListener implements KeyboardStateListener {
    final UserDataUi ui;

    UserDataKeyboardListener(UserDataUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onKeyboardStateChanged(int state) {
        String model = Build.MODEL;
        if (model.contains("")) {
            // In this branch, keyboardToggled is set on the initial state, so the first show keeps
            // the raised margin. The flag is cleared on that show, so every later show resets the
            // margin to 0.
            switch (state) {
                case KeyboardLayout.KEYBOARD_STATE_HIDE:
                    ui.contentParams.topMargin = (-AppUtil.dipToPx(ui.activity, 100.0F));
                    break;
                case KeyboardLayout.KEYBOARD_STATE_SHOW:
                    if (!ui.keyboardToggled)
                        ui.contentParams.topMargin = 0;
                    ui.keyboardToggled = false;
                    break;
                case KeyboardLayout.KEYBOARD_STATE_INIT:
                    ui.keyboardToggled = true;
                    ui.contentParams.topMargin = (-AppUtil.dipToPx(ui.activity, 100.0F));
                    // Returns without calling setLayoutParams; for this state the margin is only
                    // written into contentParams.
                    return;
                default:
                    break;
            }
            ui.contentLayout.setLayoutParams(ui.contentParams);
        } else if (model.contains("")) {
            switch (state) {
                case KeyboardLayout.KEYBOARD_STATE_HIDE:
                    ui.contentParams.topMargin = 0;
                    break;
                case KeyboardLayout.KEYBOARD_STATE_SHOW:
                    ui.contentParams.topMargin = (-AppUtil.dipToPx(ui.activity, 100.0F));
                    break;
                case KeyboardLayout.KEYBOARD_STATE_INIT:
                    ui.contentParams.topMargin = (-AppUtil.dipToPx(ui.activity, 100.0F));
                    return;
                default:
                    break;
            }
            ui.contentLayout.setLayoutParams(ui.contentParams);
        } else {
            // States other than show and hide skip the switch and still reach setLayoutParams with
            // the margin unchanged.
            switch (state) {
                case KeyboardLayout.KEYBOARD_STATE_HIDE:
                    ui.contentParams.topMargin = (-AppUtil.dipToPx(ui.activity, 100.0F));
                    break;
                case KeyboardLayout.KEYBOARD_STATE_SHOW:
                    ui.contentParams.topMargin = 0;
                    break;
            }
            ui.contentLayout.setLayoutParams(ui.contentParams);
        }
    }
}
