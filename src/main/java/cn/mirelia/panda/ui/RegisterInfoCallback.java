package cn.mirelia.panda.ui;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.RequestRegisterPhoneUserBaseInfo;

final class RegisterInfoCallback extends TaskListener
{
    final RegisterSetPassUi registerUi;

    RegisterInfoCallback(RegisterSetPassUi paramRegisterUi)
    {
        registerUi = paramRegisterUi;
    }

    @Override
    public final void onSuccess(Object paramObject) {
        RequestRegisterPhoneUserBaseInfo localRequestRegisterPhoneUserBaseInfo = (RequestRegisterPhoneUserBaseInfo)paramObject;
        com.data.DbManager.getInstance().saveUserKey(localRequestRegisterPhoneUserBaseInfo.getUserkey());
        RegisterSetPassUi.openSetHead(registerUi, localRequestRegisterPhoneUserBaseInfo.getUserid());
    }

    @Override
    public final void onFailure(Object paramObject) {
        TaskRunner.handleResult(registerUi.activity, (RequestRegisterPhoneUserBaseInfo) paramObject);
    }
}
