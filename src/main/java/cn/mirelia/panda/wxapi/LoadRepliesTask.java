/*
 * Fetches the replies with PandaApi.getReplys off the UI thread and passes the list to
 * OpusDetailUi.initOpusComments.
 */
package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestReplyBean;

/**
 * Loads the replies of the topic and shows the latest three.
 */
final class LoadRepliesTask extends AsyncTask<Object, Object, RequestReplyBean> {
	final OpusDetailUi ui;

	LoadRepliesTask(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	protected final RequestReplyBean doInBackground(Object... params) {
		return PandaApi.getReplys(ui.topic.getTopic_id());
	}

	@Override
	protected final void onPostExecute(RequestReplyBean bean) {
		if (TaskRunner.isSuccess(bean)) {
			ui.initOpusComments(bean.getList());
		}
		// This call sits outside the success check, so a failed load still completes the refresh
		// that a pull-down started.
		ui.completeRefresh();
	}
}
