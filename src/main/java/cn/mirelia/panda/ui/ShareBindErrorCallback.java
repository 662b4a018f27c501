package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.BindCallback;
import cn.mirelia.panda.session.SessionInfo;

final class ShareBindErrorCallback extends BindCallback {
    final ShareBindUi ui;

    ShareBindErrorCallback(ShareBindUi paramShareBindUi) {
        ui = paramShareBindUi;
    }

    @Override
    public final void onError(SessionInfo paramSessionInfo) {
        super.onError(paramSessionInfo);
        ui.onBindError();
    }
}
