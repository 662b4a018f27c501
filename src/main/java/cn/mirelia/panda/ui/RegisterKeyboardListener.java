/*
 * Passes keyboard open and close from KeyboardLayout to the static RegisterSetPassUi.shiftLayout
 * as true or false; any other state is ignored and leaves the layout as it was.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;

final class RegisterKeyboardListener implements KeyboardStateListener {
	final RegisterSetPassUi ui;

	RegisterKeyboardListener(RegisterSetPassUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onKeyboardStateChanged(int state) {
		switch (state) {
		case KeyboardLayout.KEYBOARD_STATE_SHOW:
			RegisterSetPassUi.shiftLayout(ui, true);
			break;
		case KeyboardLayout.KEYBOARD_STATE_HIDE:
			RegisterSetPassUi.shiftLayout(ui, false);
			break;
		}
	}
}
