/*
 * Message what 1 starts ui.loginWithThirdParty with obj's SessionInfo and type "2"; other values
 * do nothing.
 */
package cn.mirelia.panda.ui;

import android.os.Handler;
import android.os.Message;

import cn.mirelia.panda.session.SessionInfo;

final class LoginTypeQqHandler extends Handler {
    LoginTypeQqHandler(LoginTypeUi ui) {
        this.ui = ui;
    }

    final LoginTypeUi ui;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast runs before the switch, so obj must be a SessionInfo or null for every message.
        SessionInfo session = (SessionInfo) msg.obj;
        switch (msg.what) {
            case 1:
                ui.loginWithThirdParty(session, "2");
        }
    }
}
