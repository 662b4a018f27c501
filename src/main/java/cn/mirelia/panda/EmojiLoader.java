/*
 * Runnable that asks EmojiManager to load the emoji pages for the application singleton;
 * ApplicationContext starts it on its own thread.
 */
package cn.mirelia.panda;

import cn.mirelia.panda.cache.EmojiManager;

final class EmojiLoader implements Runnable {
	final ApplicationContext context;

	EmojiLoader(ApplicationContext context) {
		this.context = context;
	}

	@Override
	public final void run() {
		EmojiManager.getInstance().loadEmojiPages(
				ApplicationContext.instance);
	}
}
