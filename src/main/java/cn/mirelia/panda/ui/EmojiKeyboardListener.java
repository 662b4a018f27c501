/*
 * Moves the mood screen's changeView with the soft keyboard by editing one shared layout params
 * object and reapplying it.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;

/**
 * KEYBOARD_STATE_SHOW lifts changeView 190dp so the mood input stays visible, KEYBOARD_STATE_HIDE
 * puts it back. Other states are ignored.
 */
final class EmojiKeyboardListener implements KeyboardStateListener {
	EmojiKeyboardListener(PinDaEmjoyUi ui) {
		this.ui = ui;
	}

	final PinDaEmjoyUi ui;

	@Override
	public final void onKeyboardStateChanged(int state) {
		switch (state) {
		case KeyboardLayout.KEYBOARD_STATE_SHOW:
			ui.layoutParams.topMargin = -AppUtil.dipToPx(ui.activity, 190);
			// The margin change takes effect only once the params are set again on the view.
			ui.changeView.setLayoutParams(ui.layoutParams);
			break;
		case KeyboardLayout.KEYBOARD_STATE_HIDE:
			ui.layoutParams.topMargin = 0;
			ui.changeView.setLayoutParams(ui.layoutParams);
			break;
		}
	}
}
