/*
 * Connects the pull-to-refresh list of NetPkgUi to its network load; the refresh view calls these
 * methods.
 */
package cn.mirelia.panda.ui;

import android.widget.ListView;

import hb.pullrefsesh.view.OnRefreshListener;

/**
 * Each pull-down fetches the package list again. Pull-up does nothing.
 */
final class NetPkgRefreshListener implements OnRefreshListener<ListView> {
	NetPkgRefreshListener(NetPkgUi ui) {
		this.ui = ui;
	}

	final NetPkgUi ui;

	@Override
	public final void onPullDownToRefresh() {
		ui.loadNetPackages();
	}

	@Override
	public final void onPullUpToRefresh() {
	}
}
