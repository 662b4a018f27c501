/*
 * Fetches the replies of ui.topic off the main thread and hands a successful list to
 * OpusDetailUi.showReplies.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestReplyBean;

/**
 * 取作品的评论，显示最新的三条，然后结束下拉刷新
 */
final class LoadRepliesTask extends AsyncTask<Void, Void, RequestReplyBean> {
	final OpusDetailUi ui;

	LoadRepliesTask(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	protected final RequestReplyBean doInBackground(Void... params) {
		return PandaApi.getReplys(ui.topic.getTopic_id());
	}

	@Override
	protected final void onPostExecute(RequestReplyBean result) {
		super.onPostExecute(result);
		if (TaskRunner.isSuccess(result)) {
			ui.showReplies(result.getList());
		}
		// This sits outside the success check, so the pull-down indicator stops even when the
		// request fails.
		ui.pullRefreshView.finishPullDown();
	}
}
