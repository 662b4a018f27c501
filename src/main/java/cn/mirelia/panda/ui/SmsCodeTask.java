/*
 * Requests an SMS code for RegisterUi's phone in the background. On success the screen starts its
 * countdown and opens the set-password page; on failure the code button is enabled again.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;

final class SmsCodeTask extends AsyncTask<Void, Void, RequestInfo> {
	final RegisterUi ui;

	SmsCodeTask(RegisterUi ui) {
		this.ui = ui;
	}

	@Override
	protected final RequestInfo doInBackground(Void... params) {
		return PandaApi.sendSmsCode(ui.phone);
	}

	@Override
	protected final void onPostExecute(RequestInfo result) {
		super.onPostExecute(result);
		if (TaskRunner.handleResult(ui.activity, result)) {
			ui.openSetPass();
		} else {
			RegisterUi.phoneCodeText.setEnabled(true);
		}
	}
}
