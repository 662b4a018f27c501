/*
 * On confirm, starts a new OpusDeleteTask for the detail screen; each confirm needs a fresh task
 * because an AsyncTask executes only once.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.dialog.ConfirmCallback;

/**
 * 确认后删除作品
 */
final class DeleteDialogCallback extends ConfirmCallback {
	final OpusDetailUi ui;

	DeleteDialogCallback(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onConfirm() {
		new OpusDeleteTask(ui).execute(new Void[0]);
	}
}
