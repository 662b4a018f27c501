/*
 * Fetches the server's version information off the UI thread for UpdateChecker. A daily check
 * stores today's date under "day_app_time" only when the response passes isCode100000, so a failed
 * daily fetch leaves the date unchanged. onPostExecute passes bean.getVersion() to
 * UpdateChecker.callback.onVersion on success and calls onStart otherwise. The callback must be
 * set before execute.
 */
package cn.mirelia.panda.helper;

import android.os.AsyncTask;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestPandaVersionBean;

import com.common.util.PrefsUtil;

final class VersionCheckTask extends AsyncTask<Object, Object, Object> {
	final UpdateChecker owner;
	private final boolean daily;

	VersionCheckTask(UpdateChecker updateChecker, boolean dayCheck) {
		this.owner = updateChecker;
		this.daily = dayCheck;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		RequestPandaVersionBean rpvb = PandaApi.getVersion();
		if (daily && AppUtil.isCode100000(rpvb)) {
			PrefsUtil.putLong(UpdateChecker.context, "day_app_time",
					AppUtil.getTodayDateNumber());
		}
		return rpvb;
	}

	@Override
	protected final void onPostExecute(Object result) {
		RequestPandaVersionBean bean = (RequestPandaVersionBean) result;
		if (AppUtil.isCode100000(bean)) {
			UpdateChecker.callback.onVersion(bean.getVersion());
		} else {
			UpdateChecker.callback.onStart();
		}
	}
}
