/*
 * Saves the edited name, label and sex, together with the cropped head path, in the background
 * behind a loading dialog. When TaskRunner.handleResult accepts the result, it shows a message,
 * stores the user in preferences through the application context, and calls onSaved, which closes
 * the screen with RESULT_OK.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;
import android.view.WindowManager;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.dialog.LoadingDialog;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;

import com.common.util.MessageUtil;

final class UserDataSaveTask extends AsyncTask {
    final UserDataUi ui;
    private final String name;
    private final String label;
    private final int sex;

    UserDataSaveTask(UserDataUi ui, String name, String label, int sex) {
        this.ui = ui;
        this.name = name;
        this.label = label;
        this.sex = sex;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // cropImagePath is read when the task runs, so a head cropped before the tap is included.
        return PandaApi.updateUser(ui.cropImagePath, name, ui.user.getUserid(), "", label, sex);
    }

    @Override
    protected final void onPostExecute(Object result) {
        RequestUser user = (RequestUser) result;
        super.onPostExecute(user);
        // The dialog is dismissed and the keyboard hidden before the result check, so both also
        // happen on failure.
        ui.loadingDialog.dismiss();
        ui.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (TaskRunner.handleResult(ui.activity, user)) {
            MessageUtil.init(ui.activity);
            MessageUtil.show("");
            PrefsHelper.saveUser(ApplicationContext.getInstance().getApplicationContext(), user);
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
