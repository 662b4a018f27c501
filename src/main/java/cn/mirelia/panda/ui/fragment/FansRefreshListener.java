/*
 * Starts a new FansLoadTask on each pull-down; pull-up does nothing, since load-more is disabled.
 */
package cn.mirelia.panda.ui.fragment;

import android.widget.ListView;

import hb.pullrefsesh.view.OnRefreshListener;

final class FansRefreshListener implements OnRefreshListener<ListView> {

	final FansFragment fragment;

	FansRefreshListener(FansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh() {
		new FansLoadTask(fragment).execute();
	}

	@Override
	public void onPullUpToRefresh() {
	}
}
