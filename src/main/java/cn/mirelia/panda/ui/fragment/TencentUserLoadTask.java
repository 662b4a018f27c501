/*
 * Fetches one page of QQ friends from the fragment's offset, appends it to friends and advances
 * the page and offset. A page with open ids is passed to TencentPandaUserTask, which finishes the
 * list update. An empty page is shown here directly, and a null reply only ends the pull.
 */
package cn.mirelia.panda.ui.fragment;

import android.os.AsyncTask;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestQqSdk;
import cn.mirelia.panda.http.bean.RequestQqSdkBasic;
import cn.mirelia.panda.http.bean.RequestQqSdkBean;
import cn.mirelia.panda.ui.adapter.FriendAdapter;

import com.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

final class TencentUserLoadTask extends AsyncTask<Object, Object, Object> {
	final TencentFragment fragment;
	
	private final boolean isRefresh;
	
	TencentUserLoadTask(TencentFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return PandaApi.getQqFriends(fragment.host, fragment.offset);
	}

	@Override
	protected final void onPostExecute(Object result) {
		RequestQqSdkBasic basic = (RequestQqSdkBasic) result;
		super.onPostExecute(basic);
		
		// Set before the null check, so a failed fetch also leaves hasMore true, though the list
		// view's has-more state is not updated then.
		this.fragment.hasMore = true;
		
		if (basic == null || basic.getData() == null) {
			this.fragment.friendListView.finishPullDown();
			this.fragment.friendListView.finishPullUp();
			return;
		}
		
		RequestQqSdkBean bean = basic.getData();
		
		List<RequestQqSdk> list = bean.getInfo();
		
		// hasnext == 1 marks the last page
		if (bean.getHasnext() == 1) {
			this.fragment.hasMore = false;
		} else {
			// Example: on page 1, a reply with hasnext 0 moves to page 2 and offset 30; a later
			// reply with hasnext 1 keeps page 2 and offset 30 and ends paging.
			this.fragment.page++;
		}
		
		this.fragment.friends.addAll(list);
		
		// pages hold 30 entries
		this.fragment.offset = 30 * (this.fragment.page - 1);
		
		List<String> userIds = new ArrayList<String>();
		for (RequestQqSdk sdk : bean.getInfo()) {
			userIds.add(sdk.getOpenid());
		}
		
		if (!ListUtils.isEmpty(userIds)) {
			new TencentPandaUserTask(this.fragment, userIds, this.isRefresh).execute();
			// TencentPandaUserTask does the adapter and pull-finish steps, so returning here keeps
			// them from running twice.
			return;
		}
		
		// A reload always builds a new adapter over the list TencentRefreshListener made.
		if (this.fragment.adapter == null || this.isRefresh) {
			this.fragment.adapter = new FriendAdapter(this.fragment.host, this.fragment.listView);
			this.fragment.adapter.setItems(this.fragment.friends);
			this.fragment.listView.setAdapter(this.fragment.adapter);
		}
		
		if (!this.isRefresh) {
			this.fragment.adapter.notifyDataSetChanged();
		}

		this.fragment.friendListView.finishPullDown();
		this.fragment.friendListView.finishPullUp();
		this.fragment.friendListView.setHasMoreData(this.fragment.hasMore);
		String date = AppUtil.formatMonthDayTime(System.currentTimeMillis());
		this.fragment.friendListView.setLastUpdatedLabel(date);
	}
	
}
