/*
 * Only ACTION_UP triggers showKeyboard, so a tap opens the keyboard once rather than on every move
 * event.
 */
package cn.mirelia.panda.ui;

import android.view.MotionEvent;
import android.view.View;

import com.util.DeviceUtils;

/**
 * A touch on the mood input opens the keyboard for it; the input still gets the touch.
 */
final class ContentTouchListener implements View.OnTouchListener {
	ContentTouchListener(PinDaEmjoyUi ui) {
		this.ui = ui;
	}

	final PinDaEmjoyUi ui;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			DeviceUtils.showKeyboard(ui.activity, ui.contentEdit);
		}
		// Returning false leaves the event unconsumed, so the EditText's own focus and cursor
		// handling still run.
		return false;
	}
}
