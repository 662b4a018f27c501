package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.IndexChangeListener;

final class LoginPhoneListener implements IndexChangeListener {
    LoginPhoneListener(LoginByPhoneUi ui) {
        this.ui = ui;
    }

    final LoginByPhoneUi ui;

    @Override
    public final void onIndexChanged(int index) {
        // -3 passes true and -2 passes false, and other indexes do nothing.
        switch (index) {
            case -3:
                LoginByPhoneUi.access$2400(ui, true);
                break;
            case -2:
                LoginByPhoneUi.access$2400(ui, false);
        }
    }
}
