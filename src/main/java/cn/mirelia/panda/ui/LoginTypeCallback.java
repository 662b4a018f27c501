/*
 * Handles the third-party login result: success hands the RequestUser to ui.enterMain, and failure
 * shows a message.
 */
package cn.mirelia.panda.ui;

import android.text.TextUtils;

import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.http.bean.RequestUser;

import com.common.util.MessageUtil;

final class LoginTypeCallback extends TaskListener {
    LoginTypeCallback(LoginTypeUi ui) {
        this.ui = ui;
    }

    final LoginTypeUi ui;

    @Override
    public final void onSuccess(Object result) {
        RequestUser thirdpartyUser = (RequestUser) result;
        ui.enterMain(thirdpartyUser);
    }

    @Override
    public final void onFailure(Object result) {
        RequestUser error = (RequestUser) result;
        // The server's desc is shown when it has text; when it is null or empty, the
        // loading_data_fail string resource is shown instead.
        if (!TextUtils.isEmpty(error.getDesc())) {
            MessageUtil.init(ui.activity);
            MessageUtil.show(error.getDesc());
        } else {
            MessageUtil.init(ui.activity);
            MessageUtil.show(R.string.loading_data_fail);
        }
    }
}
