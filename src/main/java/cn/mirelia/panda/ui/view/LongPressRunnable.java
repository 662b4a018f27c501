/*
 * Adds one to the view's pressCount on each run. A run that leaves the count below two reposts
 * itself on LongPressView's handler one second later. A run that brings it to two or more calls
 * access$3200, removes the view's pressRunnable and vibrates for 30 ms.
 */
package cn.mirelia.panda.ui.view;

import android.os.Vibrator;

import cn.mirelia.panda.helper.ContextSingleton;

final class LongPressRunnable implements Runnable {
	LongPressRunnable(LongPressView longpressview) {
		super();
		view = longpressview;
	}

	public final void run() {
		view.pressCount = 1 + view.pressCount;
		if (view.pressCount >= 2) {
			LongPressView.access$3200(view);
			LongPressView.handler.removeCallbacks(view.pressRunnable);
			// Called before the static ContextSingleton.context field is read on the next line.
			ContextSingleton.getInstance(view.context);
			Vibrator vibrator = (Vibrator) ContextSingleton.context.getSystemService("vibrator");
			vibrator.vibrate(30L);
			LongPressListener listener = view.listener;
			return;
		} else {
			LongPressView.handler.postDelayed(this, 1000L);
			return;
		}
	}

	final LongPressView view;
}
