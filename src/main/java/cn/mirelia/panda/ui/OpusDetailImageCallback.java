/*
 * An ItemActionCallback that opens comments for the topic the screen holds when it is triggered.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.itemview.ItemActionCallback;
import cn.mirelia.panda.ui.mainui.MainUiHelper;

/**
 * 打开作品的评论页
 */
final class OpusDetailImageCallback implements ItemActionCallback {
	final OpusDetailUi ui;

	OpusDetailImageCallback(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onTriggered() {
		MainUiHelper.openComments(ui.activity, ui.topic);
	}
}
