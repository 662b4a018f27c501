/*
 * Handles the result of a like request. On success it marks the topic liked, adds one to its count
 * and redraws; a failure leaves the topic unchanged.
 */
package cn.mirelia.panda.wxapi;

import cn.mirelia.panda.helper.TaskListener;

final class LikeCallback extends TaskListener {
	final OpusDetailUi ui;

	LikeCallback(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onFailure(Object obj) {
	}

	@Override
	public final void onSuccess(Object obj) {
		ui.topic.setUser_is_click(1);
		ui.topic.setTopic_click_count(ui.topic.getTopic_click_count() + 1);
		ui.refreshCounts();
	}
}
