/*
 * Follows the found user for the signed-in user off the main thread. On success it shows 已关注 and
 * disables the add button, so the follow cannot be sent twice.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;

final class AddFriendTask extends AsyncTask<Void, Void, RequestInfo> {
	final SearchPandaUi ui;

	AddFriendTask(SearchPandaUi ui) {
		this.ui = ui;
	}

	@Override
	protected final RequestInfo doInBackground(Void... params) {
		return PandaApi.followUser(ui.user.getUserid(), ui.foundUser.getUserid());
	}

	@Override
	protected final void onPostExecute(RequestInfo result) {
		super.onPostExecute(result);
		// On a false result the button stays enabled, so the user can try again.
		if (TaskRunner.handleResult(ui.activity, result)) {
			ui.addFriendText.setText("已关注");
			ui.addFriendBtn.setEnabled(false);
		}
	}
}
