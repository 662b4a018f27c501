/*
 * Runs PandaApi.shareWeibo off the main thread with the user id from PrefsHelper, the topic id and
 * the fixed values 2 and 0, then lets TaskRunner.handleResult judge the reply on the main thread;
 * only an accepted reply shows errcode_success.
 */
package cn.mirelia.panda.ui.mainui;

import android.os.AsyncTask;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;

import com.common.util.MessageUtil;

/**
 * Asks the server to post the topic to the user's bound Sina Weibo (flag 2, as AuthManager types).
 */
final class WeiboShareTask extends AsyncTask<Void, Void, RequestInfo> {
	final TopicShareListener listener;

	WeiboShareTask(TopicShareListener listener) {
		this.listener = listener;
	}

	@Override
	protected final RequestInfo doInBackground(Void... params) {
		return PandaApi.shareWeibo(PrefsHelper.getUser(listener.context).getUserid(),
				listener.topic.getTopic_id(), 2, 0);
	}

	@Override
	protected final void onPostExecute(RequestInfo result) {
		if (TaskRunner.handleResult(listener.context, result)) {
			MessageUtil.init(listener.context);
			MessageUtil.show(R.string.errcode_success);
		}
	}
}
