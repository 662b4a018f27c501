package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.IndexChangeListener;

final class LoginPhoneKeyboardListener implements IndexChangeListener {
    LoginPhoneKeyboardListener(LoginByPhoneUi ui) {
        this.ui = ui;
    }

    final LoginByPhoneUi ui;

    @Override
    public final void onIndexChanged(int index) {
        // -3 passes true and -2 passes false, and other indexes do nothing.
        switch (index) {
            case -3:
                ui.liftPhoneLayout(true);
                break;
            case -2:
                ui.liftPhoneLayout(false);
        }
    }
}
