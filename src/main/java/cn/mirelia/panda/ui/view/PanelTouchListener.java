/*
 * Filters touches on a Panel's views. While touchLocked is set, it consumes every event. Otherwise
 * it records the down point, passes the event to the panel's gesture detector, and, if the
 * detector leaves an up or cancel unconsumed, queues message 1000 16 ms ahead. Finally it returns
 * the panel's own onTouchEvent result.
 */
package cn.mirelia.panda.ui.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class PanelTouchListener implements android.view.View.OnTouchListener {
	PanelTouchListener(Panel owner) {
		super();
		panel = owner;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		if (panel.touchLocked)
			return true;
		int i = (int) motionevent.getX();
		int j = (int) motionevent.getY();
		int k = motionevent.getAction();
		// Action 0 is ACTION_DOWN; the stored down point is compared on release to tell a drag
		// from a tap.
		if (k == 0) {
			panel.downX = i;
			panel.downY = j;
			if (panel.bringToFrontOnTouch && (view instanceof ImageView))
				panel.bringToFront();
		}
		if (!panel.gestureDetector.onTouchEvent(motionevent)) {
			// Actions 1 and 3 are ACTION_UP and ACTION_CANCEL.
			if (k == 1 || k == 3) {
				// Movement of more than 5 px on either axis, or any release on an ImageView,
				// schedules message 1000 after clearing pending 100 and 1000 messages. A small
				// release on another view schedules nothing.
				if (Math.abs(panel.downX - i) > 5 || Math.abs(panel.downY - j) > 5 || (view instanceof ImageView)) {
					panel.animationTime = SystemClock.uptimeMillis();
					panel.nextFrameTime = 16L + panel.animationTime;
					Panel.access$4600(panel);
					panel.handler.removeMessages(100);
					panel.handler.removeMessages(1000);
					panel.handler.sendMessageAtTime(panel.handler.obtainMessage(1000), panel.nextFrameTime);
				}
			}
		}
		return panel.onTouchEvent(motionevent);
	}

	final Panel panel;
}
