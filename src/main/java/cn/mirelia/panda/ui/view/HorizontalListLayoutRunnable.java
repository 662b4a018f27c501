package cn.mirelia.panda.ui.view;

final class HorizontalListLayoutRunnable implements Runnable {
	HorizontalListLayoutRunnable(HorizontalListView horizontallistview) {
		super();
		this.listView = horizontallistview;
	}

	public final void run() {
		this.listView.requestLayout();
	}

	final HorizontalListView listView;
}
