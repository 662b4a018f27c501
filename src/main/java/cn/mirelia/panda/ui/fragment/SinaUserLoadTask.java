/*
 * Fetches one page of Sina friends starting at the fragment's cursor and appends it to the shared
 * friends list. When the page has ids, it hands them to SinaPandaUserTask, which finishes the list
 * update. An empty page is shown here directly.
 */
package cn.mirelia.panda.ui.fragment;

import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestSinaSdk;
import cn.mirelia.panda.http.bean.RequestSinaSdkBean;
import cn.mirelia.panda.ui.adapter.FriendAdapter;

import com.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

final class SinaUserLoadTask extends AsyncTask<Object, Object, Object> {
	final SinaFragment fragment;
	
	private final boolean isRefresh;
	
	SinaUserLoadTask(SinaFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Reads cursor on the background thread; the fragment's fields are written on the UI
		// thread.
		return PandaApi.getSinaFriends(fragment.host, fragment.cursor);
	}

	@Override
	protected final void onPostExecute(Object result) {
		RequestSinaSdkBean bean = (RequestSinaSdkBean) result;
		
		super.onPostExecute(bean);
		// A failed fetch leaves the cursor, the list and the list view unchanged, and only ends the
		// refresh.
		if (bean == null) {
			fragment.friendListView.finishPullDown();
			fragment.friendListView.finishPullUp();
			return;
		}
		List<RequestSinaSdk> newList = bean.getUsers();
		// Example: a reply with next cursor 50 stores 50, so the next pull-up asks from there; a
		// reply with 0 ends paging below.
		fragment.cursor = bean.getNext_cursor();
		fragment.friends.addAll(newList);
		// a next cursor of 0 marks the last page
		if (fragment.cursor == 0) {
			fragment.hasMore = false;
		}
		
		List<String> userIds = new ArrayList<String>();
		for (RequestSinaSdk sdk : newList) {
			userIds.add(String.valueOf(sdk.getId()));
		}
		
		if (!ListUtils.isEmpty(userIds)) {
			new SinaPandaUserTask(fragment, userIds, isRefresh).execute();
			// SinaPandaUserTask performs the adapter and pull-finish steps, so returning here
			// keeps them from running twice.
			return;
		}
		
		if (fragment.adapter == null) {
			fragment.adapter = new FriendAdapter(fragment.host, fragment.listView);
			fragment.adapter.setItems(fragment.friends);
			fragment.listView.setAdapter(fragment.adapter);
		}
		
		if (!isRefresh) {
			fragment.adapter.notifyDataSetChanged();
		}

		fragment.friendListView.finishPullDown();
		fragment.friendListView.finishPullUp();
		fragment.friendListView.setHasMoreData(fragment.hasMore);
		fragment.updateRefreshTime();
	}
}
