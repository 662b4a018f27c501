/*
 * Registers a phone user from three arguments on a ProgressAsyncTask. It then checks the reply
 * with TaskRunner.handleResult and calls listener 2's onSuccess or onFailure with it.
 */
package cn.mirelia.panda.helper;

import android.app.Activity;

import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestRegisterPhoneUserBaseInfo;

import com.control.ProgressAsyncTask;

final class RegisterTask extends ProgressAsyncTask {

	private Activity activity;

	public RegisterTask(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		RequestRegisterPhoneUserBaseInfo u = (RequestRegisterPhoneUserBaseInfo) result;
		// handleResult also shows the server's description on failure.
		if (TaskRunner.handleResult(activity, u)) {
			if (TaskRunner.listeners != null) {
				TaskListener listener = TaskRunner.listeners.get(2);
				if (listener != null) {
					listener.onSuccess(u);
				}
			}
		} else {
			if (TaskRunner.listeners != null) {
				TaskListener listener = TaskRunner.listeners.get(2);
				if (listener != null) {
					listener.onFailure(u);
				}
			}
		}

	}

	@Override
	public final Object doInBackground(Object... args) {
		// Each argument goes through String.valueOf, so a null argument is sent as the text
		// "null".
		return PandaApi.regPhoneUser(String.valueOf(args[0]), String.valueOf(args[1]), String.valueOf(args[2]));
	}

}
