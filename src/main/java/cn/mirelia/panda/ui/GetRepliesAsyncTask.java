/*
 * Fetches the current user's replies on a background thread, plus follow and favour messages when
 * NewsUi has positive counts, then has NewsUi show them.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;

final class GetRepliesAsyncTask extends AsyncTask<Void, Void, Void> {
	final NewsUi ui;

	GetRepliesAsyncTask(NewsUi ui) {
		this.ui = ui;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// 取回的消息存入本地库，再由 showReplies 读出
		if (ui.center != null) {
			long userId = ui.center.getUser_id();
			PandaApi.getMessageReplies(userId);
			// Each extra request is made only for a count above zero, so zero or negative skips
			// it.
			if (ui.followCount > 0)
				PandaApi.getFollowMessages(userId);
			if (ui.favourCount > 0)
				PandaApi.getFavourMessages(userId);
		}
		// When center is null nothing is fetched, but onPostExecute still calls showReplies on the
		// stored data.
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		ui.showReplies();
	}
}
