/*
 * Draws an on/off switch from three bitmaps and lets the user drag or tap its thumb. loadBitmaps
 * must run before the view is measured, drawn or touched, since onMeasure, onDraw and onTouch all
 * read the bitmap sizes. While a touch is active the thumb follows the finger. On release, the
 * side of the midpoint where the finger ends sets checked, and the listener hears only real
 * changes.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.mirelia.panda.R;

public class SlipSwitch extends View implements View.OnTouchListener {

	private Bitmap bitmapOn;
	private Bitmap bitmapOff;
	private Bitmap thumbBitmap;
	private Rect thumbOnRect;
	private Rect thumbOffRect;
	/**
	 * True from a down inside the bitmap until the next up or cancel; while it is true the thumb
	 * follows currentX instead of checked.
	 */
	private boolean touching = false;
	private float downX;
	private float currentX;
	private boolean checked = false;
	private SwitchStateListener listener;
	private boolean hasListener = false;

	public SlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	public SlipSwitch(Context context) {
		super(context);
		setOnTouchListener(this);
	}

	public final void loadBitmaps() {
		
		bitmapOn = BitmapFactory.decodeResource(getResources(), R.drawable.bg_switch_on);
		bitmapOff = BitmapFactory.decodeResource(getResources(), R.drawable.bg_switch_off);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_thumb);

		// The on thumb sits flush right and the off thumb flush left, both at the thumb's own
		// size.
		thumbOnRect = new Rect(bitmapOff.getWidth() - thumbBitmap.getWidth(), 0, bitmapOff.getWidth(), thumbBitmap.getHeight());
		thumbOffRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
	}

	public final void setStateListener(SwitchStateListener listener) {
		this.listener = listener;
		// onTouch checks this flag before calling the listener, so a switch without a listener
		// toggles silently.
		hasListener = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;

		// The background switches at half the track width, e.g. with a width of 100, currentX 49
		// draws off and 50 draws on.
		if (currentX < (bitmapOn.getWidth() / 2)) {
			canvas.drawBitmap(bitmapOff, matrix, paint);
		} else {
			canvas.drawBitmap(bitmapOn, matrix, paint);
		}
		if (touching) {
			if (currentX > bitmapOn.getWidth()) {
				x = bitmapOn.getWidth() - thumbBitmap.getWidth();
			} else {
				x = currentX - (thumbBitmap.getWidth() / 2);
			}
		} else {
			// When not touching, the bitmap matching checked is drawn over the first one, so the
			// background follows checked rather than currentX.
			if (checked) {
				x = thumbOnRect.left;
				canvas.drawBitmap(bitmapOn, matrix, paint);
			} else {
				x = thumbOffRect.left;
				canvas.drawBitmap(bitmapOff, matrix, paint);
			}
		}

		// Clamps the thumb inside the track, e.g. a track of 100 and a thumb of 40 keep x within 0
		// to 60.
		if (x < 0) {
			x = 0;
		} else if (x > bitmapOn.getWidth() - thumbBitmap.getWidth()) {
			x = bitmapOn.getWidth() - thumbBitmap.getWidth();
		}
		canvas.drawBitmap(thumbBitmap, x, 0, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is always the on bitmap's size, whatever the measure specs ask for.
		setMeasuredDimension(bitmapOn.getWidth(), bitmapOn.getHeight());
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down outside the on bitmap's area is not taken and returns false.
			if (event.getX() > bitmapOn.getWidth() || event.getY() > bitmapOn.getHeight()) {
				return false;
			}
			touching = true;
			downX = event.getX();
			currentX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			break;
		case MotionEvent.ACTION_UP:

			touching = false;
			boolean prevChecked = checked;
			// E.g. with a width of 100, releasing at x 50 or more checks the switch.
			if (event.getX() >= (bitmapOn.getWidth() / 2)) {
				checked = true;
			} else {
				checked = false;
			}
			if (hasListener && (prevChecked != checked)) {
				listener.onToggled(checked);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A parent took the gesture: the thumb goes back to the state it had.
			touching = false;
		}
		// Every handled event redraws, so the thumb follows each move.
		invalidate();
		return true;
	}

}
