/*
 * Lets other code refresh NetPkgUi by sending any message; the message's what and payload are
 * ignored.
 */
package cn.mirelia.panda.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of the package list screen: a message shows the stored list again.
 */
final class NetPkgHandler extends Handler {
	NetPkgHandler(NetPkgUi ui) {
		this.ui = ui;
	}

	final NetPkgUi ui;

	@Override
	public final void handleMessage(Message msg) {
		ui.refreshPackages();
	}
}
