/*
 * When the tab requests data, triggers the refresh view through startRefresh with 200L rather than
 * starting the load task directly.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.wxapi.RequestCallback;

final class Discover2TabListener implements RequestCallback {
	final Discover2Ui ui;

	Discover2TabListener(Discover2Ui ui) {
		this.ui = ui;
	}

	@Override
	public final void requestData() {
		ui.refreshView.startRefresh(200L);
	}
}
