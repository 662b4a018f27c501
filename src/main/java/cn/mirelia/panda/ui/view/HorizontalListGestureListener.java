package cn.mirelia.panda.ui.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
	HorizontalListGestureListener(HorizontalListView horizontallistview) {
		super();
		this.listView = horizontallistview;
	}

	public final boolean onDown(MotionEvent motionevent) {
		return this.listView.handleDown();
	}

	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		return this.listView.handleFling(f);
	}

	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		synchronized (this.listView) {
			this.listView.scrollPosition += (int) f;
		}
		this.listView.requestLayout();
		return true;
	}

	public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
		Rect rect = new Rect();
		int i = 0;
		do {
			if (i >= listView.getChildCount())
				break;
			View view = listView.getChildAt(i);
			int j = view.getLeft();
			int k = view.getRight();
			rect.set(j, view.getTop(), k, view.getBottom());
			if (rect.contains((int) motionevent.getX(), (int) motionevent.getY())) {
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
