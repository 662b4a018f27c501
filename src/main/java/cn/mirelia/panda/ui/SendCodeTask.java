/*
 * Resends the SMS code from RegisterSetPassUi in the background. On success it starts a new
 * CodeCountDown and stores it in ui.countDownTask; on failure it re-enables sending at once.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;

final class SendCodeTask extends AsyncTask<Void, Void, RequestInfo> {
	final RegisterSetPassUi ui;

	SendCodeTask(RegisterSetPassUi ui) {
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
			// Stored on the screen so that other code there can reach the running countdown; it
			// replaces any earlier reference.
			ui.countDownTask = new CodeCountDown(ui);
			ui.countDownTask.start();
		} else {
			ui.enableSendCode();
		}
	}
}
