/*
 * On each finger-down on the attached view this calls onTouchInput on the emoji view. Returning
 * false lets the view still handle the touch itself.
 */
package cn.mirelia.panda.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class EmojiTouchListener implements android.view.View.OnTouchListener {

	final EmojiView emojiView;
	
	EmojiTouchListener(EmojiView view) {
		emojiView = view;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			emojiView.onTouchInput("");
		}
		return false;
	}
}
