/*
 * Holds the PinDa editor and resets it from onConfirm, the only callback it overrides.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.dialog.ConfirmCallback;

/**
 * 确认清空画布
 */
final class ClearDialogCallback extends ConfirmCallback {
	final PinDaUi ui;

	ClearDialogCallback(PinDaUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onConfirm() {
		ui.reset();
	}
}
