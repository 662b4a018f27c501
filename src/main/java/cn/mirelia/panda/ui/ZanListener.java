/*
 * On a successful like, marks OpusDetailUi's topic as clicked by the user, adds one to its click
 * count and refreshes the counts; a failure changes nothing.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.helper.TaskListener;

final class ZanListener extends TaskListener {
	final OpusDetailUi ui;

	ZanListener(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onFailure(Object obj) {
	}

	@Override
	public final void onSuccess(Object obj) {
		ui.topic.setUser_is_click(1);
		ui.topic.setTopic_click_count(ui.topic.getTopic_click_count() + 1);
		ui.updateCounts();
	}
}
