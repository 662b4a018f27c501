/*
 * Sends a like for the bound topic on a background thread and applies the result on the UI thread.
 * The owner's bindTopic must have run first, because both steps read the owner's topic, and the
 * second also reads its context and adapter.
 */
package cn.mirelia.panda.ui.itemview;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.wxapi.MainGroupUi;

final class LikeTopicTask extends AsyncTask<Object, Object, Object> {

	final PersonalItemView owner;

	LikeTopicTask(PersonalItemView owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return PandaApi.favourTopic(MainGroupUi.instance.user.getUserid(),
				owner.topic.getTopic_id());
	}

	@Override
	protected void onPostExecute(Object result) {
		RequestInfo request = (RequestInfo) result;
		super.onPostExecute(request);
		if (TaskRunner.handleResult(owner.context, request)) {
			// Only a handled success bumps the local count. Refreshing the adapter lets bindTopic
			// redraw the number and the liked icon.
			owner.topic.setTopic_click_count(owner.topic.getTopic_click_count() + 1);
			owner.adapter.notifyDataSetChanged();
		}
	}

}
