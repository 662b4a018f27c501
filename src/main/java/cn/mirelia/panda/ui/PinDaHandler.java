/*
 * Main-thread handler of PinDaUi that ignores the message content. It rereads the saved selection,
 * so callers must store the package before sending.
 */
package cn.mirelia.panda.ui;

import android.os.Handler;
import android.os.Message;

import cn.mirelia.panda.cache.SessionCleaner;

/**
 * Any message reloads the selected package: its title and icon, and the scene strip.
 */
final class PinDaHandler extends Handler {
	final PinDaUi ui;

	PinDaHandler(PinDaUi ui) {
		this.ui = ui;
	}

	@Override
	public final void handleMessage(Message msg) {
		ui.selectedPackage = SessionCleaner.getSelectedPackage(ui.activity);
		ui.showPackageInfo(com.data.DbManager.getInstance().getPackage(ui.selectedPackage));
		// Type 1, the scenes, is reloaded every time, whatever tab is showing.
		ui.startLoadThread(1);
	}
}
