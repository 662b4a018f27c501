/*
 * Marks which loaded Sina friends are also app users. In the background it uploads the new page's
 * Sina ids for the current user and, only if that succeeds, fetches the user list; otherwise it
 * returns null. On the UI thread it copies the flag and user id onto matching friends and creates
 * the adapter if there is none. It then ends the pull-to-refresh with the current hasMore.
 */
package cn.mirelia.panda.ui.fragment;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestIsPandaUser;
import cn.mirelia.panda.http.bean.RequestIsPandaUserBean;
import cn.mirelia.panda.http.bean.RequestSinaSdk;
import cn.mirelia.panda.ui.adapter.FriendAdapter;

import com.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SinaPandaUserTask extends AsyncTask<Object, Object, Object> {
	
	final SinaFragment fragment;
	
	private final List userIds;
	
	private final boolean isRefresh;
	
	SinaPandaUserTask(SinaFragment fragment, List userIds, boolean isRefresh) {
		this.fragment = fragment;
		this.userIds = userIds;
		this.isRefresh = isRefresh;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		boolean isOk = TaskRunner.isSuccess(PandaApi.uploadPandaUser(fragment.currentUser.getUserid(), userIds, 2));
		
		return isOk ? PandaApi.addPandaUser(fragment.currentUser.getUserid(), 2) : null;
	}

	@Override
	protected final void onPostExecute(Object ret) {
		RequestIsPandaUserBean bean = (RequestIsPandaUserBean) ret;
		
		super.onPostExecute(bean);

		// On failure the flags stay as they are; the list view is updated all the same.
		if (TaskRunner.isSuccess(bean)) {
			if (!ListUtils.isEmpty(bean.getList())) {
				List<RequestIsPandaUser> users = bean.getList();
				
				// friends keyed by Sina id; the server returns that id in the phone field
				Map<String, RequestSinaSdk> sdkMap = new HashMap<String, RequestSinaSdk>();
				// The map covers every friend loaded so far, not only the new page. friends holds
				// only RequestSinaSdk objects added by SinaUserLoadTask, so the raw cast holds.
				// With a repeated id the map keeps the last friend.
				for (RequestSinaSdk sdk : (ArrayList<RequestSinaSdk>) (ArrayList) fragment.friends) {
					sdkMap.put(String.valueOf(sdk.getId()), sdk);
				}
				
				for (RequestIsPandaUser pUser : users) {
					if (sdkMap.containsKey(pUser.getPhone())) {
						RequestSinaSdk sdk = sdkMap.get(pUser.getPhone());
						sdk.setFlag(pUser.getFlag());
						sdk.setUserid(pUser.getUserid());
					}
				}
				
				// The list is cleared and refilled rather than replaced, so the object the adapter
				// holds keeps the same friends in the same order.
				ArrayList<Object> previous = new ArrayList<Object>(fragment.friends);
				fragment.friends.clear();
				for (RequestSinaSdk sdk : (ArrayList<RequestSinaSdk>) (ArrayList) previous) {
					if (sdkMap.containsKey(String.valueOf(sdk.getId()))) {
						RequestSinaSdk contactSdk = sdkMap.get(String.valueOf(sdk.getId()));
						
						// For a unique id the map entry is this friend itself; for a repeated id
						// it is the last copy, whose flag is copied onto the earlier ones.
						sdk.setFlag(contactSdk.getFlag());
					}
					
					fragment.friends.add(sdk);
					
				}
				
				sdkMap.clear();
			}
		}

		// After a pull-down reload the adapter is null, so a new one is built over the new friends
		// list; a pull-up page reuses the existing adapter and notifies it below.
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
