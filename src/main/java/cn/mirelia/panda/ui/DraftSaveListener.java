/*
 * Both system dialog events, close and cancel, call saveDraft on the PinDa editor, so either way
 * of leaving keeps the current work.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.helper.SystemDialogListener;

/**
 * Saves the draft when the home key or the recent apps leave the screen.
 */
final class DraftSaveListener implements SystemDialogListener {
	final PinDaUi ui;

	DraftSaveListener(PinDaUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onDialogClose() {
		ui.saveDraft();
	}

	@Override
	public final void onDialogCancel() {
		ui.saveDraft();
	}
}
