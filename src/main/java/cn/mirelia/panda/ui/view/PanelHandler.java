/*
 * Runs the Panel's animation messages on this handler's thread. Message 100 calls access$6900;
 * message 1000 calls access$7000 and then access$6900; other messages are ignored.
 */
package cn.mirelia.panda.ui.view;

import android.os.Handler;
import android.os.Message;

final class PanelHandler extends Handler {

	private PanelHandler(Panel panel) {
		super();
		this.panel = panel;
	}

	PanelHandler(Panel panel, byte ignored) {
		this(panel);
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 100:
			Panel.access$6900(panel);
			break;
		case 1000:
			Panel.access$7000(panel);
			Panel.access$6900(panel);
			break;
		default:
			break;
		}
	}

	final Panel panel;
}
