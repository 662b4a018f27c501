/*
 * Switches the window's soft input mode to resize on every touch. It returns false, so the touched
 * view still handles the event as usual.
 */
package cn.mirelia.panda.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class SetHeadTouchListener implements View.OnTouchListener {
	final RegisterSetHeadUi ui;

	SetHeadTouchListener(RegisterSetHeadUi ui) {
		this.ui = ui;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		ui.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return false;
	}
}
