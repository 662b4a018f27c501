/*
 * Keyboard listener for PublishUi that moves changeLayout by rewriting the topMargin of the params
 * object it shares with the screen.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;

/**
 * KEYBOARD_STATE_SHOW lifts changeLayout 190dp so the title input stays visible, KEYBOARD_STATE_HIDE puts
 * it back. Other states are ignored.
 */
final class PublishKeyboardListener implements KeyboardStateListener {
	PublishKeyboardListener(PublishUi ui) {
		this.ui = ui;
	}

	final PublishUi ui;

	@Override
	public final void onKeyboardStateChanged(int state) {
		switch (state) {
		case KeyboardLayout.KEYBOARD_STATE_SHOW:
			// The margin is negative, pulling the layout up by the pixel size AppUtil.dipToPx
			// returns for 190.
			ui.changeLayoutParams.topMargin = -AppUtil.dipToPx(ui.activity, 190);
			// The same params object is mutated and then set again, so the layout picks up the new
			// margin.
			ui.changeLayout.setLayoutParams(ui.changeLayoutParams);
			break;
		case KeyboardLayout.KEYBOARD_STATE_HIDE:
			ui.changeLayoutParams.topMargin = 0;
			ui.changeLayout.setLayoutParams(ui.changeLayoutParams);
			break;
		}
	}
}
