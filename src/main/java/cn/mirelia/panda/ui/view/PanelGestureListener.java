/*
 * Drives a Panel from GestureDetector callbacks. onDown resets the accumulated scroll offsets and
 * touch samples. onScroll moves the panel along its orientation axis within the content size and
 * records the last two raw touch samples with their times. onFling turns those samples into a
 * velocity and, if it is in range, starts an animation through the panel's handler. Because the
 * offsets build up in this listener's fields across scrolls, onDown has to run before each new
 * drag.
 */
package cn.mirelia.panda.ui.view;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.mirelia.panda.cache.AppUtil;

final class PanelGestureListener implements GestureDetector.OnGestureListener {
	PanelGestureListener(Panel owner) {
		super();
		panel = owner;
	}

	public final boolean onDown(MotionEvent motionevent) {
		scrollOffsetY = 0.0F;
		scrollOffsetX = 0.0F;
		// -1 marks "no sample yet"; onFling tests prevTouchX and prevTouchY against it to choose
		// where its velocity comes from.
		panel.prevTouchY = panel.prevTouchX = panel.prevEventTime = panel.eventTime = panel.touchX = panel.touchY = -1F;
		panel.handleDown();
		return true;
	}

	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		boolean flag = false;
		panel.state = PanelState.FLYING;
		float f2;
		float f3;
		// With two recorded samples, velocity is their pixel difference over their time difference
		// in ms, times 1000, so 12 px over 16 ms gives 750 px/s. With fewer samples, the fling's
		// first event stands in as the earlier sample.
		if (panel.prevTouchX != -1.0F || panel.prevTouchY != -1.0F) {
			f2 = (panel.touchX - panel.prevTouchX) / (panel.eventTime - panel.prevEventTime) * 1000F;
			f3 = (panel.touchY - panel.prevTouchY) / (panel.eventTime - panel.prevEventTime) * 1000F;
		} else {
			f2 = (panel.touchX - motionevent.getRawX()) / (panel.eventTime - motionevent.getEventTime()) * 1000F;
			f3 = (panel.touchY - motionevent.getRawY()) / (panel.eventTime - motionevent.getEventTime()) * 1000F;
		}
		// The detector's own velocityX is overwritten: orientation 1 uses the vertical estimate,
		// and any other orientation uses the horizontal one.
		if (panel.orientation != 1)
			f = f2;
		else
			f = f3;
		panel.velocity = f;
		// Only speeds above 80 dp (converted to px) and below 5000 px/s animate, at the fixed
		// flingSpeed carrying the velocity's sign; otherwise nothing is scheduled and false is
		// returned.
		if (Math.abs(panel.velocity) > AppUtil.dipToPx(panel.context, 80.0F) && Math.abs(panel.velocity) < 5000F) {
			if (panel.velocity > 0.0F)
				panel.animationVelocity = panel.flingSpeed;
			else
				panel.animationVelocity = -panel.flingSpeed;
			panel.animationTime = SystemClock.uptimeMillis();
			panel.nextFrameTime = 16L + panel.animationTime;
			Panel.access$4600(panel);
			// Pending 100 and 1000 messages are dropped before the first frame is queued 16 ms
			// ahead, so a single animation message chain is pending.
			panel.handler.removeMessages(100);
			panel.handler.removeMessages(1000);
			panel.handler.sendMessageAtTime(panel.handler.obtainMessage(100), panel.nextFrameTime);
			flag = true;
		}
		return flag;
	}

	public final void onLongPress(MotionEvent motionevent) {
	}

	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		float f2 = 0.0F;
		panel.state = PanelState.TRACKING;
		float f3;
		if (panel.orientation == 1) {
			// scrollOffsetY collects the negated distances, which is the total finger travel since
			// onDown. Position 0 passes it to access$2400 with the range -contentHeight to 0;
			// other positions use 0 to contentHeight.
			scrollOffsetY -= f1;
			if (panel.position == 0) {
				f3 = Panel.access$2400(scrollOffsetY, -panel.contentHeight, 0);
			} else {
				f3 = Panel.access$2400(scrollOffsetY, 0, panel.contentHeight);
			}
		} else {
			scrollOffsetX -= f;
			// For the horizontal axis, position 2 uses the range -contentWidth to 0 and other
			// positions use 0 to contentWidth; trackY stays 0.
			if (panel.position == 2) {
				f2 = Panel.access$2400(scrollOffsetX, -panel.contentWidth, 0);
				f3 = 0.0F;
			} else {
				f2 = Panel.access$2400(scrollOffsetX, 0, panel.contentWidth);
				f3 = 0.0F;
			}
		}
		// The panel is redrawn only when the tracked offset actually changed.
		if (f2 != panel.trackX || f3 != panel.trackY) {
			panel.trackX = f2;
			panel.trackY = f3;
			panel.invalidate();
		}
		// The previous sample shifts back one slot before the current event is stored, keeping the
		// two latest points for onFling.
		panel.prevTouchX = panel.touchX;
		panel.prevTouchY = panel.touchY;
		panel.prevEventTime = panel.eventTime;
		panel.touchX = motionevent1.getRawX();
		panel.touchY = motionevent1.getRawY();
		panel.eventTime = motionevent1.getEventTime();
		if (panel.scrollListener != null) {
			PanelScrollListener listener = panel.scrollListener;
			float x = panel.touchX;
			float y = panel.touchY;
			int position = panel.position;
		}
		return true;
	}

	public final void onShowPress(MotionEvent motionevent) {
	}

	public final boolean onSingleTapUp(MotionEvent motionevent) {
		return false;
	}

	float scrollOffsetX;
	float scrollOffsetY;
	final Panel panel;
}
