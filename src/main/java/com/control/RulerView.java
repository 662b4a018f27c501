/*
 * Draws 27 evenly spaced labels and maps the height of a touch to a label index; attach must be
 * called before any letter reaches a listener or overlay.
 */
package com.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条：竖排 A–Z 和 #，按住或滑过时把所在字母交给监听器，并在提示框中显示，松手后提示框隐藏
 */
public class RulerView extends View {

	/** 选中字母时回调 */
	public interface LetterListener {
		void onLetterSelected(String letter);
	}

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterListener listener;
	private TextView overlay;
	private int selected = -1;

	public RulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// A 12sp size converted to pixels for this display.
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void attach(LetterListener listener, TextView overlay) {
		this.listener = listener;
		this.overlay = overlay;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each label gets an equal slice of the height; putting the baseline at three quarters of
		// the slice places the glyph roughly in the middle.
		float cell = (float) getHeight() / LETTERS.length();
		for (int i = 0; i < LETTERS.length(); i++) {
			paint.setColor(i == selected ? Color.rgb(0x33, 0x99, 0xff) : Color.GRAY);
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * i + cell * 0.75f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: a height of 540 and y = 100 give 100 / 540 * 27 = 5.0, so index 5 and the
		// letter F. Touches above or below the view clamp to A or #.
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		index = Math.max(0, Math.min(LETTERS.length() - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Only a change of index is reported, so dragging inside one cell does not repeat the
			// callback.
			if (index != selected) {
				selected = index;
				String letter = LETTERS.substring(index, index + 1);
				if (overlay != null) {
					overlay.setText(letter);
					overlay.setVisibility(View.VISIBLE);
				}
				if (listener != null) {
					listener.onLetterSelected(letter);
				}
				invalidate();
			}
			return true;
		// Up, cancel and every other action clear the selection and hide the overlay.
		default:
			selected = -1;
			if (overlay != null) {
				overlay.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
	}
}
