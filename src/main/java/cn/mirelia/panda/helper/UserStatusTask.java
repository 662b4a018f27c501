/*
 * ProgressAsyncTask whose result is checked with TaskRunner.handleResult, which may show messages.
 * The result is then passed as a RequestUser to listener 4's onSuccess or onFailure.
 */
package cn.mirelia.panda.helper;

import android.app.Activity;

import cn.mirelia.panda.http.bean.RequestUser;

import com.control.ProgressAsyncTask;

final class UserStatusTask extends ProgressAsyncTask {
	
	private Activity activity;


	public UserStatusTask(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	public final void onResult(Object result) {
		// The result must be a RequestUser or null; any other type fails this cast.
		RequestUser u = (RequestUser) result;
		if (TaskRunner.handleResult(activity, u)) {
			if (TaskRunner.listeners != null) {
				TaskListener listener = TaskRunner.listeners.get(4);
				if (listener != null) {
					listener.onSuccess(u);
				}
			}
		} else {
			if (TaskRunner.listeners != null) {
				TaskListener listener = TaskRunner.listeners.get(4);
				if (listener != null) {
					listener.onFailure(u);
				}
			}
		}
		
	}

	@Override
	public final Object doInBackground(Object... args) {
		return null;
	}

}
