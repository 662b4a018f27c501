/*
 * Re-reads the shown topic for the current user so that counts and like state match the server;
 * ui.currentUser must be set before execute.
 */
package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestTopicBean;

import com.util.ListUtils;

/**
 * Fetches the topic again and shows its new counts.
 */
final class TopicRefreshTask extends AsyncTask<Object, Object, RequestTopicBean> {
	final OpusDetailUi ui;

	TopicRefreshTask(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	protected final RequestTopicBean doInBackground(Object... params) {
		return PandaApi.getTopic(ui.currentUser.getUserid(), ui.topic.getTopic_id());
	}

	@Override
	protected final void onPostExecute(RequestTopicBean bean) {
		// A failed request or an empty list keeps the old topic; otherwise the first entry
		// replaces ui.topic, which later callbacks read.
		if (TaskRunner.isSuccess(bean) && !ListUtils.isEmpty(bean.getList())) {
			ui.topic = bean.getList().get(0);
			ui.refreshCounts();
		}
	}
}
