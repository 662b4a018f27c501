/*
 * Maps the "reason" extra of a system-dialog broadcast to calls on the watcher's listener. The
 * listener is read on every broadcast, so it can be set or cleared at any time.
 */
package cn.mirelia.panda.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收关闭系统对话框的广播：按Home键时通知 onDialogClose，打开最近任务时通知 onDialogCancel
 */
final class SystemDialogReceiver extends BroadcastReceiver {
	final SystemDialogWatcher watcher;

	SystemDialogReceiver(SystemDialogWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String reason = intent.getStringExtra("reason");
		// Broadcasts without a reason, and any reason other than the two below, are ignored.
		if (watcher.listener == null || reason == null) {
			return;
		}
		if (reason.equals("homekey")) {
			watcher.listener.onDialogClose();
		} else if (reason.equals("recentapps")) {
			watcher.listener.onDialogCancel();
		}
	}
}
