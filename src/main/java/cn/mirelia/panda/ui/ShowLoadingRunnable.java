/*
 * Shows PinDaUi's loading dialog when built with true and dismisses it when built with false; the
 * dialog field is read when run is called.
 */
package cn.mirelia.panda.ui;

final class ShowLoadingRunnable implements Runnable {
	ShowLoadingRunnable(PinDaUi ui, boolean isShow) {
		this.ui = ui;
		this.isShow = isShow;
	}

	final PinDaUi ui;

	private final boolean isShow;

	@Override
	public final void run() {
		if (this.isShow) {
			ui.loadingDialog.show();
		} else {
			ui.loadingDialog.dismiss();
		}
	}
}
