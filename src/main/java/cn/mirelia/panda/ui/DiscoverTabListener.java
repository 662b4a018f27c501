/*
 * Tab data request for the grid screen: triggers the refresh view with startRefresh(200L) instead
 * of loading directly.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.wxapi.RequestCallback;

final class DiscoverTabListener implements RequestCallback {
	final DiscoverUi ui;

	DiscoverTabListener(DiscoverUi ui) {
		this.ui = ui;
	}

	@Override
	public final void requestData() {
		ui.refreshView.startRefresh(200L);
	}
}
