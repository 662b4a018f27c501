/*
 * Logs in with the two arguments (passed through String.valueOf) as a ProgressAsyncTask and hands
 * the RequestUser reply to listener 1. Success is judged by AppUtil.isCode100000 rather than
 * TaskRunner.handleResult. As a result, this class shows no messages itself, and the listener's
 * onFailure receives the reply to report.
 */
package cn.mirelia.panda.helper;

import android.app.Activity;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;

import com.control.ProgressAsyncTask;

/**
 * 登录
 */
final class UserLoginTask extends ProgressAsyncTask {

	public UserLoginTask(Activity activity) {
		super(activity);
	}

	@Override
	public final void onResult(Object result) {
		RequestUser u = (RequestUser) result;
		if (AppUtil.isCode100000(u)) {
			if (TaskRunner.listeners != null) {
				TaskListener listener = TaskRunner.listeners.get(1);
				if (listener != null) {
					listener.onSuccess(u);
				}
			}
		} else {
			if (TaskRunner.listeners != null) {
				TaskListener listener = TaskRunner.listeners.get(1);
				if (listener != null) {
					listener.onFailure(u);
				}
			}
		}

	}

	@Override
	public final Object doInBackground(Object... args) {
		return PandaApi.login(String.valueOf(args[0]), String.valueOf(args[1]));
	}

}
