/*
 * Pull-to-refresh listener typed for a ScrollView and tied to one OpusDetailUi, whose loadComments
 * does the reload.
 */
package cn.mirelia.panda.wxapi;

import android.widget.ScrollView;

import hb.pullrefsesh.view.OnRefreshListener;

/**
 * A pull-down reloads the latest replies; there is no pull-up.
 */
final class OpusDetailRefreshListener implements OnRefreshListener<ScrollView> {
	final OpusDetailUi ui;

	OpusDetailRefreshListener(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onPullDownToRefresh() {
		ui.loadComments();
	}

	@Override
	public final void onPullUpToRefresh() {
	}
}
