/*
 * Grid refresh hooks: pull down sets page to 1 so DiscoverLoadTask clears the topics; pull up
 * keeps the page and appends.
 */
package cn.mirelia.panda.ui;

import android.widget.GridView;

import hb.pullrefsesh.view.OnRefreshListener;

final class DiscoverRefreshListener implements OnRefreshListener<GridView> {
	final DiscoverUi ui;

	DiscoverRefreshListener(DiscoverUi ui) {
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
