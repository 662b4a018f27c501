/*
 * Fetches the topic again for the current user, then replaces ui.topic with the first entry of the
 * response before refreshing the counts and the refresh time.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestTopicBean;

import com.util.ListUtils;

/**
 * 重新取作品，刷新界面上的计数
 */
final class OpusLoadTask extends AsyncTask<Void, Void, RequestTopicBean> {
	final OpusDetailUi ui;

	OpusLoadTask(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	protected final RequestTopicBean doInBackground(Void... params) {
		return PandaApi.getTopic(ui.user.getUserid(), ui.topic.getTopic_id());
	}

	@Override
	protected final void onPostExecute(RequestTopicBean result) {
		super.onPostExecute(result);
		// A failed call or an empty list leaves the old topic, its counts and the refresh time
		// unchanged.
		if (TaskRunner.isSuccess(result) && !ListUtils.isEmpty(result.getList())) {
			ui.topic = result.getList().get(0);
			ui.updateCounts();
			ui.updateRefreshTime();
		}
	}
}
