/*
 * Each time it runs, attaches the positionText of AddressBookUi to its windowManager as an
 * application window; TRANSLUCENT lets the area around the letter show through.
 */
package cn.mirelia.panda.ui;

import android.graphics.PixelFormat;
import android.view.WindowManager;

final class PositionTextAttacher implements Runnable {
	final AddressBookUi ui;

	PositionTextAttacher(AddressBookUi ui) {
		this.ui = ui;
	}

	@Override
	public final void run() {
		// 字母提示浮在窗口上，不接收触摸和焦点
		ui.windowManager.addView(ui.positionText, new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
	}
}
