/*
 * Sends the topic's own user id and topic id to the delete call on a worker thread.
 */
package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;

/**
 * Deletes the shown topic, tells MySelfUi to reload and closes the detail screen.
 */
final class TopicDeleteTask extends AsyncTask<Object, Object, RequestInfo> {
	final OpusDetailUi ui;

	TopicDeleteTask(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	protected final RequestInfo doInBackground(Object... params) {
		return PandaApi.deleteTopic(ui.topic.getTopic_userid(), ui.topic.getTopic_id());
	}

	@Override
	protected final void onPostExecute(RequestInfo info) {
		// handleResult decides whether the call succeeded; on failure the screen stays open.
		if (TaskRunner.handleResult(ui.activity, info)) {
			// The static handler may be null; the reload message is then skipped, but the screen
			// still closes.
			if (MySelfUi.handler != null)
				MySelfUi.handler.obtainMessage(0).sendToTarget();
			ui.finish();
		}
	}
}
