/*
 * Uploads the cropped head image together with the chosen name and user id as a background user
 * update, with a loading dialog shown meanwhile. When TaskRunner.handleResult accepts the result,
 * the user is saved to preferences, returned to the caller of RegisterSetHeadUi under "user_info",
 * and that screen closes.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.AsyncTask;

import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.dialog.LoadingDialog;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;

final class RegisterTask extends AsyncTask<Void, Void, RequestUser> {
	final RegisterSetHeadUi ui;

	RegisterTask(RegisterSetHeadUi ui) {
		this.ui = ui;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		ui.progressDialog = new LoadingDialog(ui.activity);
		ui.progressDialog.show();
	}

	@Override
	protected final RequestUser doInBackground(Void... params) {
		// Runs off the UI thread, so it reads only the fields the screen set before execute was
		// called.
		return PandaApi.updateUser(ui.cropImagePath, ui.userName, ui.userId, "", "", 0);
	}

	@Override
	protected final void onPostExecute(RequestUser user) {
		super.onPostExecute(user);
		// The dialog is dismissed before the result check, so it closes on failure too.
		ui.progressDialog.dismiss();
		if (TaskRunner.handleResult(ui.activity, user)) {
			PrefsHelper.saveUser(ui.activity, user);
			Intent data = new Intent();
			data.putExtra("user_info", user);
			ui.setResult(RegisterSetHeadUi.RESULT_OK, data);
			ui.finish();
		}
	}
}
