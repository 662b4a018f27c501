/*
 * Starts a new AttentionLoadTask on each pull-down; pull-up does nothing, matching the disabled
 * load-more.
 */
package cn.mirelia.panda.ui.fragment;

import android.widget.ListView;

import hb.pullrefsesh.view.OnRefreshListener;

final class AttentionRefreshListener implements OnRefreshListener<ListView> {

	final AttentionFragment fragment;

	AttentionRefreshListener(AttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh() {
		new AttentionLoadTask(fragment).execute();
	}

	@Override
	public void onPullUpToRefresh() {
	}
}
