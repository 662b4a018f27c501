package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.BindCallback;
import cn.mirelia.panda.session.SessionInfo;

final class ShareBindSuccessCallback extends BindCallback {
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
