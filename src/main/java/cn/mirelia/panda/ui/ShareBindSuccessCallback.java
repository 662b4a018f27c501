package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.AuthCallback;
import cn.mirelia.panda.session.SessionInfo;

final class ShareBindSuccessCallback extends AuthCallback {
    final ShareBindUi ui;

    ShareBindSuccessCallback(ShareBindUi paramShareBindUi) {
        ui = paramShareBindUi;
    }

    @Override
    public final void onSuccess(SessionInfo paramSessionInfo) {
        super.onSuccess(paramSessionInfo);
        ui.onBindSuccess();
    }
}
