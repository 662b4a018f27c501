/*
 * Keeps one shared loading dialog in a static field; dismissDialog closes it and clears the
 * reference, so repeated calls do nothing.
 */
package cn.mirelia.panda.session;

import android.app.Dialog;

public final class DialogUtil {

	
	private static String hexDigits = "0123456789ABCDEF";

	public static final void dismissDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private static Dialog loadingDialog;


	


}
