/*
 * Passes the current activity and topic to MainUiHelper.openComments; ui.topic is read when the
 * callback fires, so a refreshed topic is used.
 */
package cn.mirelia.panda.wxapi;

import cn.mirelia.panda.ui.itemview.ItemActionCallback;
import cn.mirelia.panda.ui.mainui.MainUiHelper;

/**
 * Opens the comments of the shown topic.
 */
final class ReplyCallback implements ItemActionCallback {
	final OpusDetailUi ui;

	ReplyCallback(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onTriggered() {
		MainUiHelper.openComments(ui.activity, ui.topic);
	}
}
