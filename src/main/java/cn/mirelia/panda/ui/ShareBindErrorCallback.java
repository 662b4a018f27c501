package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.AuthCallback;
import cn.mirelia.panda.session.SessionInfo;

final class ShareBindErrorCallback extends AuthCallback {
    final ShareBindUi ui;

    ShareBindErrorCallback(ShareBindUi paramShareBindUi) {
        ui = paramShareBindUi;
    }

    @Override
    public final void onFailure(SessionInfo paramSessionInfo) {
        super.onFailure(paramSessionInfo);
        ui.onBindError();
    }
}
