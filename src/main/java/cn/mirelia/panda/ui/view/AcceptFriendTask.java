/*
 * Background step sends a follow from the user held by MainGroupUi.instance to the invite's
 * sender; the main-thread step marks the invite with status 1 and refreshes the list only when
 * TaskRunner.handleResult accepts the reply, so a failed request leaves the row unchanged.
 */
package cn.mirelia.panda.ui.view;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.wxapi.MainGroupUi;

/**
 * Accepts an invite by following its sender back; on success the invite shows as added.
 */
final class AcceptFriendTask extends AsyncTask<Void, Void, RequestInfo> {
	final NewFriendItemView itemView;

	AcceptFriendTask(NewFriendItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	protected final RequestInfo doInBackground(Void... params) {
		return PandaApi.followUser(MainGroupUi.instance.user.getUserid(), itemView.invite.getUserid());
	}

	@Override
	protected final void onPostExecute(RequestInfo result) {
		if (TaskRunner.handleResult(itemView.context, result)) {
			itemView.invite.setStatus(1);
			itemView.listView.notifyAdapter();
		}
	}
}
