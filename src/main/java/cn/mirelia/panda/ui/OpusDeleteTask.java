/*
 * Sends the delete for ui.topic with its owner id in the background, then, on the main thread,
 * lets TaskRunner judge the result before any follow-up.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.wxapi.MySelfUi;

import com.common.util.MessageUtil;

/**
 * 删除作品，通知我的主页重新加载，然后关闭详情页
 */
final class OpusDeleteTask extends AsyncTask<Void, Void, RequestInfo> {
	final OpusDetailUi ui;

	OpusDeleteTask(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	protected final RequestInfo doInBackground(Void... params) {
		return PandaApi.deleteTopic(ui.topic.getTopic_userid(), ui.topic.getTopic_id());
	}

	@Override
	protected final void onPostExecute(RequestInfo result) {
		super.onPostExecute(result);
		// When handleResult returns false, none of the steps below run and the detail page stays
		// open.
		if (TaskRunner.handleResult(ui.activity, result)) {
			// Message 0 is sent to MySelfUi only when its static handler is set.
			if (MySelfUi.handler != null)
				MySelfUi.handler.obtainMessage(0).sendToTarget();
			MessageUtil.show(R.string.tip_del_succ);
			ui.finish();
		}
	}
}
