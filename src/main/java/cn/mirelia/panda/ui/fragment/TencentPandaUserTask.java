/*
 * Marks which loaded QQ friends are also app users. The background step uploads the page's open
 * ids for the current user and, only on success, fetches the matching user list; otherwise it
 * returns null. The UI step copies the flag and user id onto friends whose open id the server
 * returned. It rebuilds the adapter on a reload or when there is none, then ends the
 * pull-to-refresh with hasMore and the current time.
 */
package cn.mirelia.panda.ui.fragment;

import android.os.AsyncTask;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestIsPandaUser;
import cn.mirelia.panda.http.bean.RequestIsPandaUserBean;
import cn.mirelia.panda.http.bean.RequestQqSdk;
import cn.mirelia.panda.ui.adapter.FriendAdapter;

import com.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TencentPandaUserTask extends AsyncTask<Object, Object, Object> {
	final TencentFragment fragment;
	
	private final List openIds;
	
	private final boolean isRefresh;
	
	TencentPandaUserTask(TencentFragment fragment, List openIds, boolean isRefresh) {
		this.fragment = fragment;
		this.openIds = openIds;
		this.isRefresh = isRefresh;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		boolean isOk = TaskRunner.isSuccess(PandaApi.uploadPandaUser(fragment.currentUser.getUserid(),
				openIds, 3));
		
		return isOk ? PandaApi.addPandaUser(fragment.currentUser.getUserid(), 3) : null;
	}

	@Override
	protected final void onPostExecute(Object ret) {
		RequestIsPandaUserBean bean = (RequestIsPandaUserBean) ret;
		
		super.onPostExecute(bean);
		// Flags are copied only on success with a non-empty list; the list view is updated either
		// way.
		if (TaskRunner.isSuccess(bean) && !ListUtils.isEmpty(bean.getList())) {
			List<RequestIsPandaUser> users = bean.getList();
			
			// friends keyed by open id; the server returns that id in the phone field
			Map<String, RequestQqSdk> sdkMap = new HashMap<String, RequestQqSdk>();
			// Every loaded friend is keyed, across all pages, and friends holds only RequestQqSdk
			// objects from TencentUserLoadTask. With a repeated open id the map keeps the last
			// friend.
			for (RequestQqSdk sdk : (ArrayList<RequestQqSdk>) (ArrayList) fragment.friends) {
				sdkMap.put(sdk.getOpenid(), sdk);
			}
			
			for (RequestIsPandaUser pUser : users) {
				if (sdkMap.containsKey(pUser.getPhone())) {
					RequestQqSdk sdk = sdkMap.get(pUser.getPhone());
					sdk.setFlag(pUser.getFlag());
					sdk.setUserid(pUser.getUserid());
				}
			}
			
			// For a unique open id this sets a flag to its own value; for a repeated id, the
			// earlier friends take the flag of the last copy.
			for (RequestQqSdk sdk : (ArrayList<RequestQqSdk>) (ArrayList) fragment.friends) {
				if (sdkMap.containsKey(sdk.getOpenid())) {
					RequestQqSdk contactSdk = sdkMap.get(sdk.getOpenid());
					
					sdk.setFlag(contactSdk.getFlag());
				}
			}
			
			sdkMap.clear();
		}
		
		// A reload always gets a new adapter over the list TencentRefreshListener created; a
		// pull-up page keeps the adapter and notifies it below.
		if (fragment.adapter == null || isRefresh) {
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
		String date = AppUtil.formatMonthDayTime(System.currentTimeMillis());
		fragment.friendListView.setLastUpdatedLabel(date);
	}
}
