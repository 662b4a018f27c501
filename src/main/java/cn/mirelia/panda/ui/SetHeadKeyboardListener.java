/*
 * Moves RegisterSetHeadUi's head layout up when KeyboardLayout reports the keyboard shown, and
 * back when it is hidden. Any other state, such as the initial one, is ignored.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;

final class SetHeadKeyboardListener implements KeyboardStateListener {
	final RegisterSetHeadUi ui;

	SetHeadKeyboardListener(RegisterSetHeadUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onKeyboardStateChanged(int state) {
		switch (state) {
		case KeyboardLayout.KEYBOARD_STATE_SHOW:
			ui.moveHeadLayout(true);
			break;
		case KeyboardLayout.KEYBOARD_STATE_HIDE:
			ui.moveHeadLayout(false);
			break;
		}
	}
}
