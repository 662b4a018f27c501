/*
 * Grid that lets the user press an item's package image and drag a translucent snapshot of that
 * item across the screen. Each touch goes first to a GestureDetector. Its onShowPress callback
 * finds the pressed cell, snapshots it and adds the snapshot as an ImageView overlay through
 * WindowManager. ACTION_MOVE then moves the overlay, and ACTION_UP or ACTION_CANCEL remove it
 * through removeDragView. The column width, spacing and horizontal padding setters also write
 * static fields, so the values last set on any instance can be read across the whole class. The
 * constructor casts its context to PindaPkgUi, so the grid must be created in that activity.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.ui.PindaPkgUi;

public class PindaCaseGridView extends GridView implements GestureDetector.OnGestureListener {
	private GestureDetector gestureDetector;

	/**
	 * These are static and shared by every instance; the overridden setters at the bottom
	 * overwrite them.
	 */
	public static int paddingLeft = 0;
	public static int paddingRight = 0;
	public static int horizontalSpacing = 0;
	public static int columnWidth = 0;

	/**
	 * Holds state between onShowPress and the end of the gesture; a drag is active only while
	 * dragImage and windowManager are both non-null.
	 */
	private ViewGroup pressedItem;
	private ImageView dragImage;
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;

	/**
	 * Horizontal distance from the item's left screen edge to the finger. For example, an item at
	 * 100 pressed at raw X 160 gives 60, so a finger at 300 places the overlay at 240.
	 */
	private int touchOffsetX = 0;
	/**
	 * The finger's Y inside the grid at press time; raw Y minus this value gives the overlay's
	 * top.
	 */
	private int downY = 0;
	private int position;
	private int downPosition;
	private int statusBarHeight = 0;
	private int itemImageHeight = 0;
	private int screenWidth = 0;
	private PindaPkgUi activity;

	public PindaCaseGridView(Context context) {
		this(context, null);
	}

	public PindaCaseGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PindaCaseGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Throws ClassCastException if the view is inflated in any other context.
		this.activity = (PindaPkgUi) context;
		this.screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		this.statusBarHeight = getStatusBarHeight(context);
		gestureDetector = new GestureDetector(context, this);
	}

	/**
	 * Reads the platform's internal status_bar_height dimension id by reflection. Any failure is
	 * printed and the method returns 0.
	 */
	private static int getStatusBarHeight(Context context) {
		int height = 0;
		try {
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimenInstance = dimenClass.newInstance();
			int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height")
					.get(dimenInstance).toString());
			height = context.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return height;
	}

	/**
	 * Puts the pressed item's background back to white and detaches the overlay. Each part is
	 * null-checked, so the method does nothing for parts already cleared.
	 */
	private void removeDragView() {
		if (pressedItem != null) {
			pressedItem.setBackgroundColor(Color.WHITE);
			pressedItem = null;
		}
		if ((dragImage != null) && (windowManager != null)) {
			windowManager.removeView(dragImage);
			dragImage = null;
			// windowManager is cleared together with dragImage, so the UP and MOVE checks both see
			// that no drag is active.
			windowManager = null;
		}
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	/**
	 * The GestureDetector calls this when a press is held briefly without moving; this is the only
	 * place where a drag starts.
	 */
	@Override
	public void onShowPress(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		// pointToPosition returns -1 when the point hits no item, and then no drag starts.
		this.position = pointToPosition(x, y);
		this.downPosition = this.position;

		if (-1 == this.position) {
			return;
		}
		
		// Stops ancestors, such as the enclosing HorizontalScrollView, from taking the gesture
		// over.
		requestDisallowInterceptTouchEvent(true);

		// Only visible items are children, so the child index is the adapter position minus the
		// first visible position. For example, position 7 with first visible 4 is child 3.
		this.pressedItem = ((ViewGroup) getChildAt(this.position
				- getFirstVisiblePosition()));

		ImageView packageImage = (ImageView) this.pressedItem
				.findViewById(R.id.packageImg);

		if (packageImage != null) {
			int[] location = new int[2];
			
			this.pressedItem.getLocationOnScreen(location);
			
			this.touchOffsetX = (rawX - location[0]);
			
			if (packageImage != null) {
				this.itemImageHeight = packageImage.getHeight();
			}
			
			this.downY = y;
			// A drag starts only if the press is vertically inside the image; a press above or
			// below it returns after the offsets have been recorded.
			if ((packageImage == null) || (y <= packageImage.getTop())
					|| (y >= packageImage.getBottom())) {
				return;
			}
			
			//获得拖动的 bitmap
			this.pressedItem.destroyDrawingCache();
			this.pressedItem.setDrawingCacheEnabled(true);
			this.pressedItem.setBackgroundColor(Color.RED);
			Bitmap dragBitmap = Bitmap.createBitmap( this.pressedItem.getDrawingCache());
			
			removeDragView();
			this.windowManager = ((WindowManager) getContext()
					.getSystemService(Context.WINDOW_SERVICE));
			
			this.layoutParams = new WindowManager.LayoutParams();
			this.layoutParams.gravity = (Gravity.TOP | Gravity.LEFT);
			this.layoutParams.x = location[0];
			// Finger screen Y minus its Y in the grid. For example, raw 500 with y 200 puts the
			// overlay top at 300.
			this.layoutParams.y = (rawY - this.downY);
			this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			// The overlay never takes focus or touches, so the following events keep reaching this
			// grid.
			this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			this.layoutParams.format = PixelFormat.TRANSLUCENT;
			this.layoutParams.windowAnimations = 0;

			ImageView dragView = new ImageView(getContext());
			dragView.setImageBitmap(dragBitmap);
			this.dragImage = dragView;
			
			windowManager.addView(dragImage, layoutParams);
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the detector first so that onShowPress can fire; the drag handling
		// comes after.
		gestureDetector.onTouchEvent(event);
		int y = (int) event.getY();
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if ((this.dragImage != null) && (this.windowManager != null)) {
				// True once the finger has risen at least one image height above the press point.
				// For example, with downY 200 and height 150, y must be 50 or less.
				if ((y + (this.itemImageHeight - this.downY) <= 0)
						&& (null != activity) && (null != this.dragImage)) {
					// x
					int x = (rawX - this.touchOffsetX);
					if (x < 0) {
						x = 0;
					}
					
					int roomWidth = this.dragImage.getWidth();
					int roomHeight = this.dragImage.getHeight();
					
					int realY = (-this.statusBarHeight - this.downY);
					
					// Clamps x to the screen. For example, with a width of 720 and an overlay of
					// 200, an x of 600 becomes 520.
					if ((x + roomWidth) >= this.screenWidth) {
						x = this.screenWidth - this.dragImage.getWidth();
					}
					
					// Assumes the grid's third ancestor is a HorizontalScrollView; any other
					// layout throws ClassCastException here.
					int realHeight = ((HorizontalScrollView) getParent().getParent()
							.getParent()).getTop();
					
					// Keeps realY at no less than that container's top minus the status bar
					// height.
					if (realY <= realHeight - this.statusBarHeight) {
						realY = realHeight - this.statusBarHeight;
					}
				}
				// The overlay is removed on every UP, whether or not the threshold was reached.
				removeDragView();
			}
			
			return super.onTouchEvent(event);
			
		case MotionEvent.ACTION_MOVE:
			if ((this.dragImage == null) || (this.windowManager == null)) {
				break;
			}
			
			// The overlay follows the finger while keeping the offsets taken at press time; alpha
			// 0.7 makes it see-through while it moves.
			int x = rawX - this.touchOffsetX;
			int y2 = (int) event.getRawY() - this.downY;

			if ((this.dragImage != null) && (this.windowManager != null)) {
				this.layoutParams.alpha = 0.7F;
				this.layoutParams.x = x;
				this.layoutParams.y = y2;
				
				this.windowManager.updateViewLayout(this.dragImage,
						this.layoutParams);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture gets the same cleanup as UP, so no overlay is left on screen.
			removeDragView();
			return super.onTouchEvent(event);
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void setColumnWidth(int width) {
		super.setColumnWidth(width);
		// Mirrors the value into the static field for code that reads it from the class.
		columnWidth = width;
	}

	@Override
	public void setHorizontalSpacing(int spacing) {
		super.setHorizontalSpacing(spacing);
		horizontalSpacing = spacing;
	}

	@Override
	public void setPadding(int left, int top, int right,
			int bottom) {
		super.setPadding(left, top, right, bottom);
		paddingLeft = left;
		paddingRight = right;
	}
}
