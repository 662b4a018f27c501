/*
 * Reacts to HorizontalListView data events. On a change it calls handleDataChanged while holding
 * the list view's monitor, and on invalidation it resets the list. Both cases then redraw and
 * request a new layout.
 */
package cn.mirelia.panda.ui.view;

import android.database.DataSetObserver;

final class HorizontalListObserver extends DataSetObserver {

	final HorizontalListView listView;
	
	HorizontalListObserver(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public final void onChanged() {
		
		synchronized (listView) {
			listView.handleDataChanged();
		}
		
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public final void onInvalidated() {
		
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
