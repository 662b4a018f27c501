package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.dialog.LoadingDialog;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;

import com.common.util.MessageUtil;

final class LoginTask extends AsyncTask {
    final UserDataUi ui;
    private final String account;
    private final String password;
    private final int loginType;

    LoginTask(UserDataUi paramUserDataUi, String paramString1, String paramString2, int paramInt) {
        ui = paramUserDataUi;
        account = paramString1;
        password = paramString2;
        loginType = paramInt;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject) {
        return PandaApi.updateUser(ui.cropImagePath, account, ui.user.getUserid(), "", password, loginType);
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        RequestUser localRequestUser = (RequestUser) paramObject;
        super.onPostExecute(localRequestUser);
        ui.loadingDialog.dismiss();
        ui.getWindow().setSoftInputMode(3);
        if (TaskRunner.handleResult(ui.activity, localRequestUser)) {
            MessageUtil.init(ui.activity);
            MessageUtil.show("");
            PrefsHelper.saveUser(ApplicationContext.getInstance().getApplicationContext(), localRequestUser);
            ui.onSaved();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        ui.loadingDialog = new LoadingDialog(ui.activity);
        ui.loadingDialog.show();
    }
}
