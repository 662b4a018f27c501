/*
 * Each onLayout turns the change in scroll position into a pixel shift, recycles children leaving
 * the view, asks the adapter for children entering it and lays them in a row. handleFling and
 * handleDown are the gesture hooks: a fling drives a Scroller, and a runnable is posted after each
 * layout until it finishes. Adapter changes are flagged by the observer and applied on the next
 * layout.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Horizontal list that lays its item views out from scrollPosition and recycles the ones scrolled
 * off either edge. leftIndex is the index before the first shown item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	ListAdapter adapter;
	int leftIndex = -1;
	/**
	 * Adapter index of the next item to add on the right, one past the last shown.
	 */
	private int rightIndex = 0;
	/**
	 * Scroll position used by the last layout; its difference from scrollPosition is how far
	 * children move in the next one.
	 */
	private int currentX;
	int scrollPosition;
	/**
	 * Stays at Integer.MAX_VALUE until the last adapter item is laid out; only then is the real
	 * scroll limit known.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left coordinate of the first child, negative when it is partly scrolled off.
	 */
	private int displayOffset = 0;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Views scrolled off either edge, handed back to the adapter as convertView.
	 */
	private Queue<View> removedViews = new LinkedList<View>();
	AdapterView.OnItemSelectedListener onItemSelectedListener;
	AdapterView.OnItemClickListener onItemClickListener;
	private boolean dataChanged = false;
	private HorizontalListObserver observer = new HorizontalListObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private synchronized void initView() {
		leftIndex = -1;
		rightIndex = 0;
		displayOffset = 0;
		currentX = 0;
		scrollPosition = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new HorizontalListGestureListener(this));
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(observer);
		reset();
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Only flags the change; the next onLayout rebuilds all children while keeping the scroll
	 * position.
	 */
	final synchronized void handleDataChanged() {
		dataChanged = true;
	}

	/**
	 * Unlike a data change, reset also returns the scroll position to 0.
	 */
	final synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// initView resets currentX to 0, so the old value is saved and made the scroll target;
			// children are rebuilt from index 0 and shifted back to the same offset.
			int oldCurrentX = currentX;
			initView();
			removeAllViewsInLayout();
			scrollPosition = oldCurrentX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			scrollPosition = scroller.getCurrX();
		}
		if (scrollPosition <= 0) {
			scrollPosition = 0;
			scroller.forceFinished(true);
		}
		if (scrollPosition >= maxX) {
			scrollPosition = maxX;
			scroller.forceFinished(true);
		}
		// dx is how far children move: scrolling from currentX 100 to 130 gives dx -30, moving
		// children 30 pixels left.
		int dx = currentX - scrollPosition;
		// Removal comes first so recycled views are in the queue when fillList asks the adapter,
		// and positioning comes last.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = scrollPosition;
		if (!scroller.isFinished()) {
			post(new HorizontalListLayoutRunnable(this));
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		while (rightEdge + dx < getWidth() && rightIndex < adapter.getCount()) {
			View child = adapter.getView(rightIndex, removedViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (rightIndex == adapter.getCount() - 1) {
				// Once the last item is placed, maxX is the scroll at which its right edge meets
				// the list's right edge; currentX 0, edge 900 and width 480 give 420, and content
				// narrower than the list clamps to 0.
				maxX = currentX + rightEdge - getWidth();
			}
			if (maxX < 0) {
				maxX = 0;
			}
			rightIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		while (leftEdge + dx > 0 && leftIndex >= 0) {
			View child = adapter.getView(leftIndex, removedViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftIndex--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A child whose shifted right edge is at or left of 0 is recycled and leftIndex advances;
		// displayOffset grows by its width so the new first child keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removedViews.offer(child);
			removeViewInLayout(child);
			leftIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViews.offer(child);
			removeViewInLayout(child);
			rightIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// dx is added once to the first child's left and every other child follows the one
			// before it, with its right padding as an extra gap.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth + child.getPaddingRight();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	final boolean handleFling(float velocityX) {
		synchronized (this) {
			// The scroller runs from the current scroll position within 0..maxX; velocity is
			// negated since a finger fling to the left moves toward later items.
			scroller.fling(scrollPosition, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	final boolean handleDown() {
		scroller.forceFinished(true);
		return true;
	}
}
