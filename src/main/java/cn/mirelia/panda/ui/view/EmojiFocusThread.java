/*
 * Background thread that waits half a second and then posts a FocusRunnable to the UI thread. The
 * emoji view's context must be an Activity for the cast to hold.
 */
package cn.mirelia.panda.ui.view;

import android.app.Activity;

final class EmojiFocusThread extends Thread {
	
	final EmojiView emojiView;
	
	EmojiFocusThread(EmojiView emojiView) {
		this.emojiView = emojiView;
	}
	
	@Override
	public final void run() {
		super.run();
		try {
			Thread.sleep(500);
			((Activity) emojiView.context).runOnUiThread(new FocusRunnable(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
