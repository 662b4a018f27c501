/*
 * Returns a successful phone login to the calling screen and closes ui; a failure result is passed
 * as a RequestUser to TaskRunner.handleResult with ui's activity.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.RequestUser;

final class LoginPhoneCallback extends TaskListener {
    LoginPhoneCallback(LoginByPhoneUi ui) {
        this.ui = ui;
    }

    final LoginByPhoneUi ui;

    @Override
    public final void onSuccess(Object result) {
        Intent data = new Intent();
        // The cast requires the success result to be a RequestUser; any other type throws here.
        data.putExtra("user_info", (RequestUser) result);
        // The caller gets the logged-in user under the "user_info" extra.
        ui.setResult(LoginByPhoneUi.RESULT_OK, data);
        ui.finish();
    }

    @Override
    public final void onFailure(Object result) {
        TaskRunner.handleResult(ui.activity, (RequestUser) result);
    }
}
