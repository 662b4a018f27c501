package cn.mirelia.panda.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.broadcast.MsgBroadCast;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestPandaCenter;
import cn.mirelia.panda.ui.BaseUi;

final class MessagePollTask extends AsyncTask {
	final MessagePollRunnable poller;
	MessagePollTask(MessagePollRunnable runnable){
		poller = runnable;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		// With no user id or key, the request is skipped and null is returned. A null result ends
		// polling, since onPostExecute only re-posts on non-null.
		return (poller.service.userId != 0 && !TextUtils.isEmpty(poller.service.userKey)) ? PandaApi.getMessage(poller.service.userId) : null;
	}
	@Override
	protected final void onPostExecute(Object obj) {
		RequestPandaCenter prc = (RequestPandaCenter) obj;
		if (prc != null) {
			// request_statue is 1 for code 100000 with the center data, 2 for code 100031 before
			// logout, and 0 otherwise.
			Intent intent = new Intent(ApplicationContext.getInstance().getApplicationContext(), MsgBroadCast.class);
			if (AppUtil.isCode100000(prc)) {
				intent.putExtra("request_statue", 1);
				intent.putExtra("user_key", poller.service.userKey);
				intent.putExtra("request_panda_center", prc);
			} else if (AppUtil.isCode100031(prc)) {
				intent.putExtra("request_statue", 2);
					// While not logged out, pending polls are removed, none is queued again, and the
					// error dialog is shown on the last activity, if any. After logout the status
					// falls back to 0.
					if (!ConfirmDialog.loggedOut) {
					    MessageService.handler.removeCallbacks(poller.service.pollRunnable);
						if (BaseUi.lastActivity != null) {
							AppUtil.showErrorDialog(BaseUi.lastActivity, prc);
						}
					} else {
						intent.putExtra("request_statue", 0);
					}
			} else {
				intent.putExtra("request_statue", 0);
			}
			poller.service.sendBroadcast(intent);
			// onPostExecute runs on the main thread, so the next poll is queued only after this
			// broadcast is sent. A session ended elsewhere (status 2) ends polling until the next
			// sign-in starts the service again.
			if (intent.getIntExtra("request_statue", 0) != 2) {
				MessageService.handler.postDelayed(poller.service.pollRunnable, MessageService.pollInterval);
			}
		}
	}
}
