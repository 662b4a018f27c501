/*
 * Calls setupViews on the pkgView of PindaPkgUi each time it runs.
 */
package cn.mirelia.panda.ui;

final class PackageGroupsRunnable implements Runnable {
	PackageGroupsRunnable(PindaPkgUi ui) {
		this.ui = ui;
	}

	final PindaPkgUi ui;

	@Override
	public final void run() {
		ui.pkgView.setupViews();
	}
}
