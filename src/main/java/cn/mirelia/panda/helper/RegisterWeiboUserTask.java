/*
 * Calls PandaApi.regWeiboUser off the main thread through ProgressAsyncTask. It then passes the
 * reply to the listener stored under id 7 in TaskRunner.listeners, on success or on failure.
 */
package cn.mirelia.panda.helper;

import android.app.Activity;

import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;

import com.control.ProgressAsyncTask;

/**
 * Task id 7. It needs five args, each turned into text with String.valueOf.
 */
final class RegisterWeiboUserTask extends ProgressAsyncTask {

	private Activity activity;

	public RegisterWeiboUserTask(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		RequestUser u = (RequestUser) result;
		// handleResult shows any error before the listener runs. A null reply counts as failure.
		if (TaskRunner.handleResult(activity, u)) {
			if (TaskRunner.listeners != null) {
				// With no listener map or no entry for id 7, the result is dropped silently. The
				// failure branch passes the same object, which may be null.
				TaskListener listener = TaskRunner.listeners.get(7);
				if (listener != null) {
					listener.onSuccess(u);
				}
			}
		} else {
			if (TaskRunner.listeners != null) {
				TaskListener listener = TaskRunner.listeners.get(7);
				if (listener != null) {
					listener.onFailure(u);
				}
			}
		}

	}

	@Override
	public final Object doInBackground(Object... args) {
		// Fewer than five args throws ArrayIndexOutOfBoundsException on the worker thread.
		return PandaApi.regWeiboUser(String.valueOf(args[0]), String.valueOf(args[1]),
				String.valueOf(args[2]), String.valueOf(args[3]), String.valueOf(args[4]));
	}

}
