/*
 * Forwards keyboard changes from KeyboardLayout to LoginByPhoneUi.liftPhoneLayout, so the screen
 * can move its phone layout as the keyboard opens or closes.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;

final class LoginPhoneKeyboardListener implements KeyboardStateListener {
    LoginPhoneKeyboardListener(LoginByPhoneUi ui) {
        this.ui = ui;
    }

    final LoginByPhoneUi ui;

    @Override
    public final void onKeyboardStateChanged(int state) {
        // SHOW passes true and HIDE passes false, and other states do nothing.
        switch (state) {
            case KeyboardLayout.KEYBOARD_STATE_SHOW:
                ui.liftPhoneLayout(true);
                break;
            case KeyboardLayout.KEYBOARD_STATE_HIDE:
                // This case has no break, but it is the last one, so nothing falls through.
                ui.liftPhoneLayout(false);
        }
    }
}
