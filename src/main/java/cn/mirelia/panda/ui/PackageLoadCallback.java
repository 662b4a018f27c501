/*
 * A new instance is created for each unzip by PackageCallbackImpl, which has already saved the
 * selection that message 0 rereads.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.UnzipCallback;

/**
 * Runs on the unzip thread: hides the loading dialog and has the screen reload the selected
 * package.
 */
final class PackageLoadCallback implements UnzipCallback {
	final PinDaUi ui;

	PackageLoadCallback(PinDaUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onUnzipFinished() {
		ui.showLoading(false);
		PinDaUi.uiHandler.sendEmptyMessage(0);
	}
}
