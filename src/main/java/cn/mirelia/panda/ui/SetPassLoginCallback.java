/*
 * Receives the login result started by SetPassLoginHandler. On success it returns the user to
 * RegisterSetPassUi's caller under "user_info" and closes the screen; on failure it lets
 * TaskRunner.handleResult report the error.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.RequestUser;

final class SetPassLoginCallback extends TaskListener {
    final SetPassLoginHandler handler;

    SetPassLoginCallback(SetPassLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(Object result) {
        Intent intent = new Intent();
        // The result is cast to RequestUser, so the task must deliver that type; the extra key is
        // the same one RegisterTask uses.
        intent.putExtra("user_info", (RequestUser) result);
        handler.ui.setResult(RegisterSetPassUi.RESULT_OK, intent);
        handler.ui.finish();
    }

    @Override
    public final void onFailure(Object result) {
        TaskRunner.handleResult(handler.ui.activity, (RequestUser) result);
    }
}
