/*
 * Starts Weibo login on LoginTypeUi for any click on its view.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class SinaLoginClickListener implements View.OnClickListener {
	final LoginTypeUi ui;

	SinaLoginClickListener(LoginTypeUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		ui.loginBySina();
	}
}
