/*
 * Confirm callback set by AppUtil.showErrorDialog; on confirm it asks the ApplicationContext
 * singleton to close all activities using the stored context.
 */
package cn.mirelia.panda.cache;

import android.content.Context;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.dialog.ConfirmCallback;

/**
 * 关闭应用所有页面
 */
final class CloseAllActivitiesTask extends ConfirmCallback {

	private final Context context;

	CloseAllActivitiesTask(final Context context) {
		this.context = context;
	}

	@Override
	public final void onConfirm() {
		ApplicationContext.getInstance().closeAllActivity(this.context);
	}

}
