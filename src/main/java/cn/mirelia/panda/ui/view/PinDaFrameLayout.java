/*
 * Frame layout of HSuperImageView children, each a picture or a text block, where one selected and
 * unlocked child is edited by touch. For each gesture, dispatchTouchEvent decides whether that
 * child handles the touches itself. Otherwise this layout's onTouchEvent moves, scales and rotates
 * the child with one or two fingers, and a short tap switches the selection. select, addView and
 * changeLayer keep the lock and selected flags of the children in step with selectedView.
 * toXmlViews writes the children in drawing order as XmlTextView and XmlImageView entries.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.util.BitmapUtils;
import com.common.util.MessageUtil;

import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.http.view.XmlImageView;
import cn.mirelia.panda.http.view.XmlTextView;
import cn.mirelia.panda.http.view.XmlView;

import java.util.ArrayList;
import java.util.List;

public class PinDaFrameLayout extends FrameLayout {
	private Context context;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	public PinDaFrameLayout(Context context) {
		super(context);
		this.context = context;
	}

	public PinDaFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public PinDaFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * The child that gestures act on. When it is null or locked, touches pass through as in a
	 * plain FrameLayout.
	 */
	private HSuperImageView selectedView;
	public boolean enabled = false;
	/**
	 * Position of the first finger at the down event; together with downTime it tells a tap from a
	 * drag.
	 */
	PointF downPoint = new PointF();
	/**
	 * Last seen position of the first finger. prevPoint holds the second finger's position, and
	 * the two together give the previous two-finger vector.
	 */
	PointF lastPoint = new PointF();
	PointF prevPoint = new PointF();
	/**
	 * Wall-clock time of the down event; a release within 300 ms can count as a tap.
	 */
	long downTime = 0;
	/**
	 * Scratch point reused on each drag step to move the selected view's center.
	 */
	public PointF tempCenter;
	/**
	 * Center of the selected view at the down event. A tap puts the view back there, undoing any
	 * small drag made before the tap.
	 */
	public PointF downCenter;
	/**
	 * 0 is idle, 1 is one finger down, 4 is two fingers down but undecided, and 2 or 3 means the
	 * two-finger motion has been classified.
	 */
	int touchMode = 0;
	/**
	 * Finger distance at the last scale step; each move scales by the change relative to it.
	 */
	double lastSpan = 0;
	/**
	 * Last rotation step in radians, which is added to the selected view's rotation in degrees.
	 */
	double rotationAngle = 0;
	/**
	 * Set when a down event is claimed for the selected child, so the rest of that gesture goes to
	 * the children until ACTION_UP.
	 */
	boolean gestureActive = false;
	private String label;

	{
		tempCenter = new PointF();
		downCenter = new PointF();
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (selectedView == null || selectedView.isLocked())
			return super.dispatchTouchEvent(ev);

		boolean handled = false;
		// Only ACTION_DOWN can claim a gesture; later events are routed by gestureActive below.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			int x1 = ((int) ev.getX());
			int y1 = ((int) ev.getY());

			// Touch coordinates become the selected view's local coordinates by subtracting its
			// left and top. Any non-zero handle hit claims the gesture.
			if (selectedView.hitTestHandle(x1 - selectedView.getLeft(), y1
					- selectedView.getTop()) != 0) {
				handled = true;
			} else if (selectedView.editable || selectedView.isTextMode) {
				if (selectedView.containsPoint(x1 - selectedView.getLeft(), y1
						- selectedView.getTop())) {
					// Children drawn above the selected one (higher index) that also contain the
					// point take the touch instead. E.g. with the selected view at index 1 of 4,
					// children 2 and 3 are checked. indexOf gives 0 for a non-child, so the check
					// would then start at 1.
					int startSelectedIndex = indexOf(selectedView) + 1;
					handled = true;
					for (int i = startSelectedIndex; i < getChildCount(); i++) {
						HSuperImageView iv = (HSuperImageView) getChildAt(i);
						if (iv.containsPoint(x1 - iv.getLeft(),
								y1 - iv.getTop())) {
							handled = false;
							break;
						}
					}
				}
			}

			break;

		}

		// A claimed down, or any event while a claimed gesture is running, goes to the children.
		// Only ACTION_UP ends that gesture.
		if (handled) {
			gestureActive = true;
		} else if (gestureActive) {
			if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				gestureActive = false;
			}
		} else
			return this.onTouchEvent(ev);

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Euclidean distance between two points, e.g. (0,0) and (3,4) give 5.
	 */
	private static double distance(float x1, float y1, float x2, float y2) {
		float x = x1 - x2;
		float y = y1 - y2;
		return Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {

		// A new gesture starts in drag mode and records where and when the finger went down and
		// where the selected view's center was.
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			downPoint.set(ev.getX(), ev.getY());
			if (selectedView != null && !selectedView.isLocked()) {
				downCenter.set(selectedView.center.x, selectedView.center.y);
			}
			lastPoint.set(ev.getX(), ev.getY());
			touchMode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only a pointer with action index up to 1 can start two-finger mode, and only if the
			// fingers are more than 10 px apart; otherwise the mode stays as it was.
			if (ev.getActionIndex() <= 1) {
				lastSpan = distance(ev.getX(0), ev.getY(0), ev.getX(1),
						ev.getY(1));
				if (lastSpan > 10) {
					lastPoint.set(ev.getX(0), ev.getY(0));
					prevPoint.set(ev.getX(1), ev.getY(1));
					touchMode = 4;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:

			// Compares the event's first pointer with downPoint.
			double d = distance(ev.getX(), ev.getY(), downPoint.x, downPoint.y);

			// A tap is a one-finger touch released within 300 ms and less than 20 px from the down
			// point. With nothing selected, or with the selection locked, a tap changes nothing.
			if (touchMode == 1 && System.currentTimeMillis() - downTime < 300
					&& d < 20) {
				if (selectedView != null && !selectedView.isLocked()) {
					selectedView.setCenter(downCenter);
					double x1 = ev.getX();
					double y1 = ev.getY();

					int count = getChildCount();
					// Children are hit-tested from the topmost down. The first locked child under
					// the finger becomes the selection, and the previous selection is locked and
					// deselected.
					int i = count - 1;
					for (; i >= 0; i--) {
						HSuperImageView iv = (HSuperImageView) getChildAt(i);

						if (iv.containsPoint(x1 - iv.getLeft(), y1
								- iv.getTop()) && iv.isLocked()) {
							iv.setLocked(false);
							iv.setSelectedState(true);
							if (selectedView != null) {
								selectedView.setLocked(true);
								selectedView.setSelectedState(false);
								selectedView = iv;
								break;
							}
							iv.setLocked(true);
							iv.setSelectedState(false);
							selectedView.setSelectedState(false);
							selectedView = null;
							break;
						}
					}

					// 点击处没有可选中的子视图时，取消全部选中
					if (i < 0) {
						for (int j = 0; j < count; j++) {
							HSuperImageView iv = (HSuperImageView) getChildAt(j);
							iv.setLocked(true);
							iv.setSelectedState(false);
						}
						selectedView = null;
					}

				}
				System.out.println("");
			}
			// Any finger lifting ends the mode. After one of two fingers lifts, moving the
			// remaining finger does nothing until a new down event.
			touchMode = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == 4) {

				// midEvent is where the second finger would be if the first had stayed at
				// lastPoint. lastPoint to midEvent is therefore the current finger vector, and
				// lastPoint to prevPoint the previous one.
				PointF midEvent = new PointF(ev.getX(1) - ev.getX(0) + lastPoint.x, ev.getY(1) - ev.getY(0) + lastPoint.y);

				double lc = distance(prevPoint.x, prevPoint.y, midEvent.x,
						midEvent.y);
				double la = distance(lastPoint.x, lastPoint.y, midEvent.x,midEvent.y);
				double lb = distance(lastPoint.x, lastPoint.y, prevPoint.x,prevPoint.y);

				// Once the second finger has moved at least 10 px relative to the first, the angle
				// at prevPoint between the old vector and that movement decides the mode. Between
				// 45 and 135 degrees, a move across the finger line, gives mode 3; any other angle
				// gives mode 2.
				if (lc >= 10) {
					double cosA = (lc * lc + lb * lb - la * la)/ (2 * lc * lb);
					double rA = Math.acos(cosA);

					if (rA > Math.PI / 4 && rA < 3 * Math.PI / 4) {
						touchMode = 3;
						rotationAngle = 0;
					} else {
						touchMode = 2;
					}
				}
			}
			// A one-finger drag moves the selected view's center by the change since the last
			// event, e.g. a move from (100,100) to (110,95) shifts it by (10,-5).
			if (touchMode == 1) {

				float xoff = ev.getX() - lastPoint.x;
				float yoff = ev.getY() - lastPoint.y;
				if (selectedView != null && !selectedView.isLocked()) {
					tempCenter.set(selectedView.center);
					tempCenter.x += xoff;
					tempCenter.y += yoff;
					selectedView.setCenter(tempCenter);
				}
				lastPoint.x = ev.getX();
				lastPoint.y = ev.getY();
				break;
			}

			// Modes 2 and 3 both go on to the scale and rotation steps below.
			if (touchMode != 2 && touchMode != 3)
				break;

			double curSpan = 0;
			curSpan = distance(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));

			if (curSpan > 10) {

				// The relative change in span is clamped to ±0.2 per event and added to the view's
				// scale, e.g. span 100 to 110 adds 0.1, while span 100 to 150 adds only 0.2.
				double scale = (curSpan - lastSpan) / lastSpan;

				scale = Math.min(scale, 0.2f);
				if (scale < -0.2f) {
					scale = -0.2f;
				}
				lastSpan = curSpan;

				if (selectedView != null && !selectedView.isLocked()) {
					float curScale = (float) scale + selectedView.scale;
					selectedView.setScale(curScale);
				}
			}
			PointF midEvent = new PointF(ev.getX(1) - ev.getX(0) + lastPoint.x,
					ev.getY(1) - ev.getY(0) + lastPoint.y);

			double lc = distance(prevPoint.x, prevPoint.y, midEvent.x, midEvent.y);
			double la = distance(lastPoint.x, lastPoint.y, midEvent.x, midEvent.y);
			double lb = distance(lastPoint.x, lastPoint.y, prevPoint.x, prevPoint.y);
			if (la > 10) {

				// Law of cosines for the angle at lastPoint between the old and new finger
				// vectors. Rounding can push cosA above 1, where acos returns NaN, hence the
				// clamp.
				double cosA = (la * la + lb * lb - lc * lc) / (2 * la * lb);

				if (cosA > 1.0) {
					System.out.println("cosA:" + cosA);
					cosA = 1.0;
				}
				double rA = Math.acos(cosA);

				// 根据点在两指连线的哪一侧确定旋转方向
				double lineA = prevPoint.y - lastPoint.y;
				double lineB = lastPoint.x - prevPoint.x;
				double lineC = prevPoint.x * lastPoint.y - lastPoint.x * prevPoint.y;

				// Points on the positive side of the line through lastPoint and prevPoint turn the
				// angle into 2π minus it. E.g. an old vector (100,0) and a new one (0,100) give
				// cosA 0 and a sign value of -10000, so 90 degrees are added.
				if (lineA * midEvent.x + lineB * midEvent.y + lineC > 0) {
					rA = Math.PI * 2 - rA;
				}

				// The current finger positions become the reference for the next step, so each
				// event adds only its own increment.
				lastPoint.set(ev.getX(0), ev.getY(0));
				prevPoint.set(ev.getX(1), ev.getY(1));

				rotationAngle = rA;
				if (selectedView != null && !selectedView.isLocked()) {
					float curAngle = (float) (rotationAngle * 180 / Math.PI)
							+ selectedView.rotation;
					selectedView.setRotationAngle(curAngle);
				}
			}
			break;
		}

		return true;

	}

	/**
	 * Moves the first child flagged as selected to the very top or bottom of the drawing order,
	 * not one step. E.g. index 1 of 4 goes to 3 when moving up and to 0 when moving down. A locked
	 * child stays where it is, and a child already at that end only produces a MessageUtil
	 * message.
	 */
	public final void changeLayer(boolean up) {

		View v = null;

		for (int i = 0; i < getChildCount(); i++) {
			HSuperImageView sub = (HSuperImageView) getChildAt(i);
			if (sub.getSelected()) {
				v = sub;
				break;
			}
		}

		if (v == null)
			return;

		int index = 0;
		HSuperImageView sv = (HSuperImageView) v;
		if (sv.isLocked())
			return;

		index = indexOf(sv);

		if (up) { // 向上
			if (index < getChildCount() - 1) {
				// removeView followed by addView(View, int) reorders without going through the
				// addView(View) override, so the selection is left unchanged.
				this.removeView(v);
				this.addView(v, getChildCount());

			} else {
				MessageUtil.init(context);
				MessageUtil.show("");
			}
		} else { // 向下
			if (index > 0) {
				this.removeView(v);
				this.addView(v, 0);
			} else {
				MessageUtil.init(context);
				MessageUtil.show("");
			}
		}

		this.invalidate();
	}

	/**
	 * Returns 0 when the view is not a child, which is the same value as for the first child.
	 */
	private int indexOf(HSuperImageView sv) {
		for (int i = 0; i < getChildCount(); i++) {
			if (sv.equals(getChildAt(i))) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	private String tag;

	public final String getTagName() {
		return tag;
	}

	public final void setTagName(String tag) {
		this.tag = tag;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void removeAllViews() {
		// The tag name is dropped together with the children.
		tag = null;
		super.removeAllViews();
	}

	/**
	 * Any non-null view must be an HSuperImageView, or the cast throws.
	 */
	public final void select(View v) {
		if (v == null)
			select((HSuperImageView) null);
		else
			select((HSuperImageView) v);
	}

	@Override
	public void addView(View v) {

		// The new view is selected, which unlocks it and locks the others, before it is added, so
		// the loop in select does not yet see it. Only this one-argument overload selects.
		select((HSuperImageView) v);

		super.addView(v);
	}

	/**
	 * Sets the selection and locks and deselects each other unlocked child, or every unlocked
	 * child when view is null. Children are matched to the selection by getId(), so a child
	 * sharing its id is only invalidated.
	 */
	public final void select(HSuperImageView view) {
		selectedView = view;
		if (selectedView != null) {
			selectedView.setLocked(false);
			selectedView.setSelectedState(true);
		}

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			HSuperImageView iv = (HSuperImageView) getChildAt(i);
			if (view == null) {
				if (!iv.isLocked()) {
					iv.setLocked(true);
					iv.setSelectedState(false);
					iv.invalidate();
				}
			} else {
				if (iv.getId() == view.getId()) {
					selectedView.invalidate();
				} else {
					if (!iv.isLocked()) {
						iv.setLocked(true);
						iv.setSelectedState(false);
						iv.invalidate();
					}
				}
			}
		}
	}

	/**
	 * Changes only the selected look: lock flags and selectedView stay as they are. With no
	 * children nothing is marked, even when forceSelect is true.
	 */
	public final void select(HSuperImageView view, boolean forceSelect) {
		int count = getChildCount();
		if (count > 0) {

			for (int i = 0; i < getChildCount(); i++) {
				((HSuperImageView) getChildAt(i)).setSelectedState(false);
			}
			if (forceSelect) {
				view.setSelectedState(true);
			}
		}
	}

	/**
	 * Writes every child in drawing order, and its index becomes z.
	 */
	public final List<XmlView> toXmlViews() {
		List<XmlView> views = new ArrayList<XmlView>();

		int count = getChildCount();
		
		for (int i = 0; i < count; i++) {
			HSuperImageView iv = (HSuperImageView) getChildAt(i);

			String path = iv.getTagName();

			// Keeps only the part after the last slash as the id, e.g. a/b/c.png gives c.png; a
			// name without a slash is kept whole.
			int index = path.lastIndexOf("/");

			if (index != -1) {
				path = path.substring(index + 1, path.length());
			}
			int iw = iv.bitmapWidth;
			int ih = iv.bitmapHeight;

			float ia = iv.rotation;
			float is = iv.scale;

			// Position is the child's layout origin plus its padding.
			int il = iv.layoutLeft + iv.paddingX;
			int it = iv.layoutTop + iv.paddingY;

			// The center is stored twice: truncated into the layer and sort-index fields, in
			// opposite order for text and image entries, and unrounded as the offsets.
			int icx = (int) iv.center.x;
			int icy = (int) iv.center.y;
			float ina = iv.center.x;
			float its = iv.center.y;

			if (iv.isTextMode) {

				XmlTextView txt = new XmlTextView();
				txt.setId(path);
				txt.setWidth(iw);
				txt.setHeight(ih);
				txt.setDegree(ia);
				txt.setScale(is);
				txt.setLayer(icx);
				txt.setSortIndex(icy);
				txt.setX(il);
				txt.setY(it);
				txt.setZ(i);
				txt.setOffsetX(ina);
				txt.setOffsetY(its);
				txt.setColor(iv.colorIndex);
				txt.setFontSize(iv.fontSize);

				StringBuffer text = new StringBuffer();
				// Text lines are joined with newlines and no trailing one, e.g. lines ab and cd
				// give ab\ncd, and the result is stored through setFontName.
				for (int j = 0; j < iv.textLines.size(); j++) {
					if (j != iv.textLines.size() - 1) {
						text.append(iv.textLines.get(j) + "\n");
					} else {
						text.append(iv.textLines.get(j));
					}
				}
				txt.setFontName(text.toString());
				// Flipped children are written with depth 1, all others with depth 0.
				if (iv.flipped) {
					txt.setDepth(1);
				} else {
					txt.setDepth(0);
				}
				// A picture that could not be saved keeps its path: its upload then fails, and the publish
				// reports that.
				String picture = CacheFiles.cacheDir + "/" + System.currentTimeMillis() + ".png";
				BitmapUtils.saveAsPng(iv.sourceBitmap, picture);
				txt.setText(picture);
				views.add(txt);

			} else {
				XmlImageView vi = new XmlImageView();
				vi.setId(path);
				vi.setWidth(iw);
				vi.setHeight(ih);
				vi.setDegree(ia);
				vi.setScale(is);
				vi.setSortIndex(icx);
				vi.setLayer(icy);
				vi.setX(il);
				vi.setY(it);
				vi.setZ(i);
				vi.setOffsetX(ina);
				vi.setOffsetY(its);
				if (iv.flipped) {
					vi.setDepth(1);
				} else {
					vi.setDepth(0);
				}
				views.add(vi);
			}
		}
		return views;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}
}
