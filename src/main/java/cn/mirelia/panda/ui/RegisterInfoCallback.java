package cn.mirelia.panda.ui;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.RequestRegisterPhoneUserBaseInfo;

final class RegisterInfoCallback extends TaskListener
{
    final RegisterUi registerUi;

    RegisterInfoCallback(RegisterUi paramRegisterUi)
    {
        registerUi = paramRegisterUi;
    }

    @Override
    public final void onSuccess(Object paramObject) {
        RequestRegisterPhoneUserBaseInfo localRequestRegisterPhoneUserBaseInfo = (RequestRegisterPhoneUserBaseInfo)paramObject;
        net.tsz.afinal.a_2.b().b(localRequestRegisterPhoneUserBaseInfo.getUserkey());
        RegisterUi.access$2700(registerUi, localRequestRegisterPhoneUserBaseInfo.getUserid());
    }

    @Override
    public final void onFailure(Object paramObject) {
        TaskRunner.handleResult(registerUi.activity, (RequestRegisterPhoneUserBaseInfo) paramObject);
    }
}
