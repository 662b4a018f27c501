/*
 * Sends a favour request for the topic id in args[0] as the current MainGroupUi user. The
 * RequestInfo reply goes through TaskRunner.handleResult, which shows any error, and then to
 * listener 8's onSuccess or onFailure.
 */
package cn.mirelia.panda.helper;

import android.content.Context;
import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.wxapi.MainGroupUi;

final class FavourTask extends AsyncTask {

	private Context context;

	public FavourTask(Context context) {
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		// args[0] must be a Long, and MainGroupUi.instance and its user must be set, as nothing
		// here checks them.
		return PandaApi.favourTopic(MainGroupUi.instance.user.getUserid(), ((Long)args[0]).longValue());
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		RequestInfo u = (RequestInfo) result;
		if (TaskRunner.handleResult(context, u)) {
			if (TaskRunner.listeners != null) {
				TaskListener listener = TaskRunner.listeners.get(8);
				if (listener != null) {
					listener.onSuccess(u);
				}
			}
		} else {
			if (TaskRunner.listeners != null) {
				TaskListener	listener = TaskRunner.listeners.get(8);
				if (listener != null) {
					listener.onFailure(u);
				}
			}
		}
		
	}

}
