/*
 * Starts the topic reload and the reply reload together on pull-down without waiting for either,
 * so their finishing order is not fixed.
 */
package cn.mirelia.panda.ui;

import android.widget.ScrollView;

import hb.pullrefsesh.view.OnRefreshListener;

/**
 * 下拉重新取作品的计数和最新评论，没有上拉
 */
final class OpusDetailRefreshListener implements OnRefreshListener<ScrollView> {
	final OpusDetailUi ui;

	OpusDetailRefreshListener(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onPullDownToRefresh() {
		ui.loadOpus();
		ui.loadReplies();
	}

	@Override
	public final void onPullUpToRefresh() {
	}
}
