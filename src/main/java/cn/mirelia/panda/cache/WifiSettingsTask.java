/*
 * Confirm callback set by AppUtil.showNetworkDialogIfOffline; confirming opens the system Wi-Fi
 * settings using the stored context.
 */
package cn.mirelia.panda.cache;

import android.content.Context;

import cn.mirelia.panda.dialog.ConfirmCallback;

/**
 * 网络连接确认，跳转到网络设置页面
 */
final class WifiSettingsTask extends ConfirmCallback {

	private final Context context;

	WifiSettingsTask(final Context context) {
		this.context = context;
	}

	@Override
	public final void onConfirm() {
		AppUtil.openWifiSettings(this.context);
	}

}
