/*
 * Forwards gesture callbacks to a HorizontalListView. Down and fling go to the view's own
 * handlers. Scroll adds the horizontal distance to the view's scrollPosition and requests a
 * layout. A confirmed single tap is hit-tested against the visible children to fire the click and
 * selection listeners.
 */
package cn.mirelia.panda.ui.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
	HorizontalListGestureListener(HorizontalListView listView) {
		super();
		this.listView = listView;
	}

	public final boolean onDown(MotionEvent e) {
		return this.listView.handleDown();
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return this.listView.handleFling(velocityX);
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The update holds the list view's monitor, so it is exclusive only against other code
		// that synchronizes on the same view.
		synchronized (this.listView) {
			this.listView.scrollPosition += (int) distanceX;
		}
		this.listView.requestLayout();
		return true;
	}

	public final boolean onSingleTapConfirmed(MotionEvent e) {
		Rect rect = new Rect();
		int i = 0;
		do {
			if (i >= listView.getChildCount())
				break;
			View view = listView.getChildAt(i);
			int left = view.getLeft();
			int right = view.getRight();
			rect.set(left, view.getTop(), right, view.getBottom());
			// A hit maps child i to adapter position leftIndex + i + 1, so leftIndex 4 and child 2
			// give position 7. Only the first child that contains the point is reported.
			if (rect.contains((int) e.getX(), (int) e.getY())) {
				if (listView.onItemClickListener != null)
					listView.onItemClickListener.onItemClick(listView, view, 1 + (listView.leftIndex + i), listView.adapter.getItemId(1 + (listView.leftIndex + i)));
				if (listView.onItemSelectedListener != null)
					listView.onItemSelectedListener.onItemSelected(listView, view, 1 + (i + listView.leftIndex), listView.adapter.getItemId(1 + (i + listView.leftIndex)));
				break;
			}
			i++;
		} while (true);
		return true;
	}

	final HorizontalListView listView;
}
