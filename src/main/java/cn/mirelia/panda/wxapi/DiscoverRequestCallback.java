/*
 * Implements RequestCallback so that a data request restarts the discover grid's pull-to-refresh,
 * passing 200 as the delay.
 */
package cn.mirelia.panda.wxapi;

final class DiscoverRequestCallback implements RequestCallback {
    final DiscoverUi discoverUi;

    DiscoverRequestCallback(DiscoverUi discoverUi) {
        this.discoverUi = discoverUi;
    }

    @Override
    public final void requestData() {
        discoverUi.refreshGridView.startRefresh(200L);
    }
}
