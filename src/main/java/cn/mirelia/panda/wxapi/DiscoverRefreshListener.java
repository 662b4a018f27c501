package cn.mirelia.panda.wxapi;

import android.widget.GridView;

/**
 * Refresh listener for the discover grid. Only a() does work, calling DiscoverUi.loadTopics.
 */
final class DiscoverRefreshListener implements hb.pullrefsesh.view.j<GridView> {
    final DiscoverUi discoverUi;

    DiscoverRefreshListener(DiscoverUi discoverUi) {
        this.discoverUi = discoverUi;
    }

    @Override
    public final void a() {
        DiscoverUi.loadTopics(discoverUi);
    }

    @Override
    public final void b()  {}
}
