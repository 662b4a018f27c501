/*
 * Fetches the fan list for the owner's userId in the background, then, on the main thread, puts it
 * into the fragment's list view. It uses the owner's activity, emptyText, listView and pullList,
 * so it must run only after buildView has set them.
 */
package cn.mirelia.panda.ui.fragment;

import android.os.AsyncTask;
import android.view.View;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestRelationBean;

import com.util.ListUtils;

/**
 * 粉丝加载任务
 * 
 */
final class FansLoadTask extends AsyncTask<Object, Object, Object> {

	final FansFragment owner;

	FansLoadTask(FansFragment fragment) {
		this.owner = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return PandaApi.getMyFans(owner.userId);
	}

	@Override
	protected void onPostExecute(Object result) {
		RequestRelationBean bean = (RequestRelationBean) result;
		// The list is filled only when handleResult accepts the bean; the refresh ends either way.
		if (TaskRunner.handleResult(owner.activity, bean)) {
			owner.relations = bean.getList();
			// An empty result shows the notice, but the list is still handed to the list view.
			if (ListUtils.isEmpty(owner.relations)) {
				owner.emptyText.setVisibility(View.VISIBLE);
			}
			owner.listView.setItems(owner.relations);
			owner.listView.requestLayout();
			owner.listView.refresh();
		}

		// The pull states are closed and the time is stamped even when handleResult rejects the
		// bean.
		owner.pullList.finishPullDown();
		owner.pullList.finishPullUp();
		String label = AppUtil.formatMonthDayTime(System.currentTimeMillis());
		owner.pullList.setLastUpdatedLabel(label);
	}
}
