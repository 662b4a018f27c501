/*
 * Each time it runs, shows the loadingDialog of NetPkgDetailUi if it was built with true and
 * dismisses it if built with false.
 */
package cn.mirelia.panda.ui;

final class LoadingDialogRunnable implements Runnable {
	LoadingDialogRunnable(NetPkgDetailUi ui, boolean show) {
		this.ui = ui;
		this.show = show;
	}

	final NetPkgDetailUi ui;

	private final boolean show;

	@Override
	public final void run() {
		if (this.show) {
			ui.loadingDialog.show();
		} else {
			ui.loadingDialog.dismiss();
		}
	}
}
