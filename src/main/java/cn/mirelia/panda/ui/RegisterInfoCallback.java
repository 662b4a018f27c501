/*
 * Handles the phone registration info request. On success it saves the returned user key to the
 * local database and then opens the set-head step with the returned user id. On failure it passes
 * the result to TaskRunner.handleResult for the registration activity.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.RequestRegisterPhoneUserBaseInfo;

final class RegisterInfoCallback extends TaskListener
{
    final RegisterSetPassUi registerUi;

    RegisterInfoCallback(RegisterSetPassUi registerUi)
    {
        this.registerUi = registerUi;
    }

    @Override
    public final void onSuccess(Object result) {
        RequestRegisterPhoneUserBaseInfo info = (RequestRegisterPhoneUserBaseInfo)result;
        com.data.DbManager.getInstance().saveUserKey(info.getUserkey());
        RegisterSetPassUi.openSetHead(registerUi, info.getUserid());
    }

    @Override
    public final void onFailure(Object result) {
        TaskRunner.handleResult(registerUi.activity, (RequestRegisterPhoneUserBaseInfo) result);
    }
}
