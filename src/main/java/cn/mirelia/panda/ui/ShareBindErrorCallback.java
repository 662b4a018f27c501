/*
 * Auth callback for share binding that runs the base failure handling and then tells the
 * share-bind screen through onBindError.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.AuthCallback;
import cn.mirelia.panda.session.SessionInfo;

final class ShareBindErrorCallback extends AuthCallback {
    final ShareBindUi ui;

    ShareBindErrorCallback(ShareBindUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onFailure(SessionInfo session) {
        super.onFailure(session);
        ui.onBindError();
    }
}
