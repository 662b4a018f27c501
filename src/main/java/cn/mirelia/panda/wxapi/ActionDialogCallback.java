/*
 * Each confirm starts a new TopicDeleteTask, because an AsyncTask can run only once.
 */
package cn.mirelia.panda.wxapi;

import cn.mirelia.panda.dialog.ConfirmCallback;

/**
 * Deletes the topic once the user confirms.
 */
final class ActionDialogCallback extends ConfirmCallback {
	final OpusDetailUi ui;

	ActionDialogCallback(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onConfirm() {
		new TopicDeleteTask(ui).execute();
	}
}
