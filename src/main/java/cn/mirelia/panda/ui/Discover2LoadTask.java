/*
 * Loads one page of the user's discovery topics off the main thread. On success it rebuilds or
 * extends the screen's item list and its pairs and stores the next page number. It always signals
 * the screen's handler afterward, so topics are redrawn even after a failure.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestTopicBean;

import com.util.ListUtils;

final class Discover2LoadTask extends AsyncTask<Void, Void, RequestTopicBean> {
	final Discover2Ui ui;

	Discover2LoadTask(Discover2Ui ui) {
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
			// 第一页重新配对，之后的页追加
			if (ui.page == 1) {
				ui.itemList.clear();
				ui.pairedItems.clear();
			}
			// An empty page marks the end: hasMore becomes false and nothing is appended.
			ui.hasMore = !ListUtils.isEmpty(result.getList());
			if (ui.hasMore)
				ui.itemList.addAll(result.getList());
			ui.loadedCount = ui.itemList.size();
			// addTopicPairs gets the whole item list, not only the new page.
			ui.addTopicPairs(ui.itemList);
			ui.page = result.getNext_page();
		}
		Discover2Ui.uiHandler.sendEmptyMessage(0);
	}
}
