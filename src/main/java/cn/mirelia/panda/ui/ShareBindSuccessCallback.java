/*
 * Auth callback for share binding that runs the base success handling and then tells the
 * share-bind screen through onBindSuccess.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.AuthCallback;
import cn.mirelia.panda.session.SessionInfo;

final class ShareBindSuccessCallback extends AuthCallback {
    final ShareBindUi ui;

    ShareBindSuccessCallback(ShareBindUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onSuccess(SessionInfo session) {
        super.onSuccess(session);
        ui.onBindSuccess();
    }
}
