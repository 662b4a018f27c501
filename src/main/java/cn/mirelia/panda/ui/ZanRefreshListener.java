/*
 * Pull-to-refresh handler for the zan list. Pulling down reloads through loadZans, and pulling up
 * does nothing.
 */
package cn.mirelia.panda.ui;

import android.widget.ListView;

import hb.pullrefsesh.view.OnRefreshListener;

final class ZanRefreshListener implements OnRefreshListener<ListView> {
    final ZansUi ui;

    ZanRefreshListener(ZansUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onPullUpToRefresh() {
    }

    @Override
    public final void onPullDownToRefresh() {
        ui.loadZans();
    }
}
