/*
 * Runs on the UI thread to make the emoji input view focusable again, including in touch mode.
 */
package cn.mirelia.panda.ui.view;

final class FocusRunnable implements Runnable {

	final EmojiFocusThread thread;
	
	FocusRunnable(EmojiFocusThread thread){
		this.thread = thread;
	}
	
	@Override
	public final void run() {
		thread.emojiView.inputView.setFocusable(true);
		thread.emojiView.inputView.setFocusableInTouchMode(true);
	}
}
