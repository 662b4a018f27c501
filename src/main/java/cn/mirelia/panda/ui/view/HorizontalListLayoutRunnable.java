/*
 * Requests a new layout of the given HorizontalListView when run, so a layout pass can be posted
 * for later.
 */
package cn.mirelia.panda.ui.view;

final class HorizontalListLayoutRunnable implements Runnable {
	HorizontalListLayoutRunnable(HorizontalListView listView) {
		super();
		this.listView = listView;
	}

	public final void run() {
		this.listView.requestLayout();
	}

	final HorizontalListView listView;
}
