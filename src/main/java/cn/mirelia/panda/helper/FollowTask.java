/*
 * Sends a follow request for the user id in args[0] as the current MainGroupUi user and reports
 * the result to listener 10. It succeeds only when TaskRunner.handleResult accepts the reply.
 */
package cn.mirelia.panda.helper;

import android.content.Context;
import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.wxapi.MainGroupUi;

final class FollowTask extends AsyncTask {

	private Context context;
	public FollowTask(Context context) {
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		if (null!=MainGroupUi.instance) {
			if (null!=MainGroupUi.instance.user) {
				return PandaApi.followUser(MainGroupUi.instance.user.getUserid(), ((Long)args[0]).longValue());
			}
		}
		// With no MainGroupUi instance or user, null is returned; handleResult then shows a
		// fallback message and returns false, so listener 10 gets onFailure(null).
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		RequestInfo u = (RequestInfo) result;
		if (TaskRunner.handleResult(context, u)) {
			if (TaskRunner.listeners != null) {
				TaskListener listener = TaskRunner.listeners.get(10);
				if (listener != null) {
					listener.onSuccess(u);
				}
			}
		} else {
			if (TaskRunner.listeners != null) {
				TaskListener	listener = TaskRunner.listeners.get(10);
				if (listener != null) {
					listener.onFailure(u);
				}
			}
		}
		
	}

}
