package cn.mirelia.panda.ui;

import cn.mirelia.panda.helper.SystemDialogListener;

/**
 * Saves the draft when the home key or the recent apps leave the screen.
 */
final class DataListener implements SystemDialogListener {
	final PinDaUi ui;

	DataListener(PinDaUi ui) {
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
