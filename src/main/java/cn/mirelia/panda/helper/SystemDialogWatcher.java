/*
 * Listens for the ACTION_CLOSE_SYSTEM_DIALOGS broadcast on behalf of one SystemDialogListener. The
 * receiver exists only after setListener, so register and unregister do nothing until then. Both
 * act on the receiver built by the latest setListener call.
 */
package cn.mirelia.panda.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class SystemDialogWatcher {
	private Context context;
	private IntentFilter filter;
	SystemDialogListener listener;
	private SystemDialogReceiver receiver;

	public SystemDialogWatcher(Context context) {
		this.context = context;
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public final void register() {
		if (receiver != null) {
			context.registerReceiver(receiver, filter);
		}
	}

	public final void setListener(SystemDialogListener l) {
		this.listener = l;
		this.receiver = new SystemDialogReceiver(this);
	}

	public final void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}
}
