package cn.mirelia.panda.wxapi;

import android.widget.GridView;

import hb.pullrefsesh.view.OnRefreshListener;

/**
 * Refresh listener for the discover grid. Only a pull-down does work, calling DiscoverUi.loadTopics.
 */
final class DiscoverRefreshListener implements OnRefreshListener<GridView> {
    final DiscoverUi discoverUi;

    DiscoverRefreshListener(DiscoverUi discoverUi) {
        this.discoverUi = discoverUi;
    }

    @Override
    public final void onPullDownToRefresh() {
        DiscoverUi.loadTopics(discoverUi);
    }

    @Override
    public final void onPullUpToRefresh()  {}
}
