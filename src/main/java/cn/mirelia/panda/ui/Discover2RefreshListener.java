/*
 * Pull down resets page to 1 before loading, so the load task clears and rebuilds the list; pull
 * up loads the stored next page and appends.
 */
package cn.mirelia.panda.ui;

import android.widget.ListView;

import hb.pullrefsesh.view.OnRefreshListener;

final class Discover2RefreshListener implements OnRefreshListener<ListView> {
	final Discover2Ui ui;

	Discover2RefreshListener(Discover2Ui ui) {
		this.ui = ui;
	}

	@Override
	public final void onPullDownToRefresh() {
		ui.page = 1;
		ui.startLoadTask();
	}

	@Override
	public final void onPullUpToRefresh() {
		ui.startLoadTask();
	}
}
