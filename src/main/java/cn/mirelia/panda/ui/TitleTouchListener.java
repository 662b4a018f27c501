/*
 * Opens the keyboard for PublishUi's title input only when the touch lifts. It returns false, so
 * the input still handles the whole gesture itself.
 */
package cn.mirelia.panda.ui;

import android.view.MotionEvent;
import android.view.View;

import com.util.DeviceUtils;

/**
 * A touch on the title input opens the keyboard for it; the input still gets the touch.
 */
final class TitleTouchListener implements View.OnTouchListener {
	TitleTouchListener(PublishUi ui) {
		this.ui = ui;
	}

	final PublishUi ui;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			DeviceUtils.showKeyboard(ui.activity, ui.titleEdit);
		}
		return false;
	}
}
