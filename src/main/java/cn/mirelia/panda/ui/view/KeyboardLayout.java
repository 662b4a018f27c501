/*
 * Tracks the largest bottom seen across layouts: a layout whose bottom is below it counts as
 * keyboard shown, one that reaches it again counts as hidden, and each change is reported once.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that tells its listener when the soft keyboard shrinks it (SHOW) or gives the height back
 * (HIDE); the first layout reports INIT.
 */
public class KeyboardLayout extends RelativeLayout {

	public static final int KEYBOARD_STATE_INIT = -1;
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_SHOW = -3;

	private boolean initialized = false;
	private boolean keyboardShown = false;
	private int maxBottom;
	private KeyboardStateListener listener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setOnKeyboardStateListener(KeyboardStateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!initialized) {
			initialized = true;
			// The first bottom is the baseline, so the first layout cannot report SHOW.
			maxBottom = b;
			notifyState(KEYBOARD_STATE_INIT);
		} else {
			maxBottom = Math.max(maxBottom, b);
		}
		// keyboardShown keeps repeats out: with maxBottom 1800, a layout at 1000 sends SHOW,
		// further layouts at 1000 send nothing, and 1800 again sends HIDE.
		if (initialized && !keyboardShown && maxBottom > b) {
			keyboardShown = true;
			notifyState(KEYBOARD_STATE_SHOW);
		}
		if (initialized && keyboardShown && maxBottom == b) {
			keyboardShown = false;
			notifyState(KEYBOARD_STATE_HIDE);
		}
	}

	private void notifyState(int state) {
		if (listener != null) {
			listener.onKeyboardStateChanged(state);
		}
	}
}
