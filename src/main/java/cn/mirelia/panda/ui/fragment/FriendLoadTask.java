/*
 * Loads recommended users for the fragment's user and shows them, or an empty notice. Results are
 * appended to the owner's items, which FriendRefreshListener clears before each run, so the list
 * holds one load's results. The adapter is created on the first non-empty load and only notified
 * after that.
 */
package cn.mirelia.panda.ui.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestRelationBean;
import cn.mirelia.panda.ui.adapter.FriendAdapter;

import com.util.ListUtils;

final class FriendLoadTask extends AsyncTask<Object, Object, Object> {

	final FriendFragment owner;

	FriendLoadTask(FriendFragment fragment) {
		this.owner = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// owner.user must be non-null here, since its id is read on the background thread.
		return PandaApi.getRecommendUsers(owner.user.getUserid());
	}

	@Override
	protected void onPostExecute(Object result) {
		RequestRelationBean bean = (RequestRelationBean) result;
		super.onPostExecute(bean);
		if (TaskRunner.isSuccess(bean)) {
			// A failed request adds nothing, so after a clear the list is empty and the notice
			// path below runs.
			owner.items.addAll(bean.getList());
		}

		// On an empty list, the list is hidden and bindLayout shown: its first child shows the
		// notice text and its second child is hidden.
		if (ListUtils.isEmpty(owner.items)) {
			owner.pullList.setVisibility(View.GONE);
			owner.bindLayout.setVisibility(View.VISIBLE);
			((TextView) owner.bindLayout.getChildAt(0)).setText("敬请期待…");
			owner.bindLayout.getChildAt(1).setVisibility(View.GONE);
		} else {
			// The first non-empty load creates the adapter and attaches it; later loads only call
			// notifyDataSetChanged.
			if (owner.adapter == null) {
				owner.adapter = new FriendAdapter(owner.activity, owner.listView);
				owner.adapter.setItems(owner.items);
				owner.listView.setAdapter(owner.adapter);
			} else {
				owner.adapter.notifyDataSetChanged();
			}
		}
		owner.pullList.finishPullDown();
		owner.pullList.finishPullUp();
		// Each load marks the list as having no more data.
		owner.pullList.setHasMoreData(false);
		String label = AppUtil.formatMonthDayTime(System.currentTimeMillis());
		owner.pullList.setLastUpdatedLabel(label);
	}
}
