/*
 * Loads one page of the user's discovery topics for the grid screen. It replaces the topics on
 * page 1, appends on later pages, stores the next page, and always calls showTopics.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestTopicBean;

import com.util.ListUtils;

final class DiscoverLoadTask extends AsyncTask<Void, Void, RequestTopicBean> {
	final DiscoverUi ui;

	DiscoverLoadTask(DiscoverUi ui) {
		this.ui = ui;
	}

	@Override
	protected final RequestTopicBean doInBackground(Void... params) {
		return PandaApi.getUserDiscoveryList(ui.currentUser.getUserid(), ui.page);
	}

	@Override
	protected final void onPostExecute(RequestTopicBean result) {
		super.onPostExecute(result);
		if (TaskRunner.handleResult(ui.activity, result)) {
			// 第一页替换，之后的页追加
			if (ui.page == 1)
				ui.topics.clear();
			// An empty page adds nothing but still moves page on to next_page.
			if (!ListUtils.isEmpty(result.getList()))
				ui.topics.addAll(result.getList());
			ui.page = result.getNext_page();
		}
		// onPostExecute runs on the main thread, so showTopics is called directly, also after a
		// failed load.
		ui.showTopics();
	}
}
