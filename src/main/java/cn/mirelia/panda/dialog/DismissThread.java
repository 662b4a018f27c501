/*
 * Background thread that waits 1.5 seconds and then dismisses the given ToastDialog unless its
 * context Activity is finishing.
 */
package cn.mirelia.panda.dialog;

import android.app.Activity;

final class DismissThread extends Thread {
	final ToastDialog dialog;

	DismissThread(ToastDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1500);
			if (!((Activity) dialog.context).isFinishing()) {
				dialog.dismiss();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
