/*
 * Handler for Discover2Ui that ignores the message content and shows the topics for every message
 * it gets.
 */
package cn.mirelia.panda.ui;

import android.os.Handler;
import android.os.Message;

final class Discover2Handler extends Handler {
	final Discover2Ui ui;

	Discover2Handler(Discover2Ui ui) {
		this.ui = ui;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		ui.showTopics();
	}
}
