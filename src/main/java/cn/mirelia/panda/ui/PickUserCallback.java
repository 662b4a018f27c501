package cn.mirelia.panda.ui;

import android.content.Intent;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.RequestUser;

final class PickUserCallback extends TaskListener {
    final SetPassLoginHandler handler;

    PickUserCallback(SetPassLoginHandler paramUserPickHandler) {
        handler = paramUserPickHandler;
    }

    @Override
    public final void onSuccess(Object paramObject) {
        Intent localIntent = new Intent();
        localIntent.putExtra("user_info", (RequestUser) paramObject);
        handler.ui.setResult(RegisterSetPassUi.RESULT_OK, localIntent);
        handler.ui.finish();
    }

    @Override
    public final void onFailure(Object paramObject) {
        TaskRunner.handleResult(handler.ui.activity, (RequestUser) paramObject);
    }
}
