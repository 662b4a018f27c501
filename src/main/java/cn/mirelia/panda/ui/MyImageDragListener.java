/*
 * Drags a view by its raw screen touch position, shifting its layout by the distance of each move,
 * and records in MyUi whether a move happened and where the finger lifted.
 */
package cn.mirelia.panda.ui;

import android.view.MotionEvent;
import android.view.View;

final class MyImageDragListener implements View.OnTouchListener {
	final MyUi ui;

	MyImageDragListener(MyUi ui) {
		this.ui = ui;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// 拖动图片
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ui.moved = false;
			ui.startX = (int) event.getRawX();
			ui.startY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Each distance is measured from the previous event, not from the down point; for
			// example, raw x going from 100 to 112 moves the view 12 pixels right, and startX then
			// becomes 112.
			int dx = (int) event.getRawX() - ui.startX;
			int dy = (int) event.getRawY() - ui.startY;
			v.layout(v.getLeft() + dx, v.getTop() + dy, v.getRight() + dx, v.getBottom() + dy);
			ui.startX = (int) event.getRawX();
			ui.startY = (int) event.getRawY();
			ui.moved = true;
			break;
		case MotionEvent.ACTION_UP:
			ui.endX = (int) event.getRawX();
			ui.endY = (int) event.getRawY();
			break;
		}
		return true;
	}
}
