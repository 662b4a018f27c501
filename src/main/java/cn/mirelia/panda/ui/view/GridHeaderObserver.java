/*
 * Relays each data change or invalidation it receives to header.adapter, so the views bound to
 * that adapter are notified too.
 */
package cn.mirelia.panda.ui.view;

import android.database.DataSetObserver;

final class GridHeaderObserver extends DataSetObserver {

	final GridViewHeader header;
	
	GridHeaderObserver(GridViewHeader header) {
		this.header = header;
	}
	
	@Override
	public final void onChanged() {
		header.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		header.adapter.notifyDataSetInvalidated();
	}
}
