/*
 * A click calls LoginTypeUi.loginByQq, and nothing else happens here.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class QqLoginClickListener implements View.OnClickListener {
	final LoginTypeUi ui;

	QqLoginClickListener(LoginTypeUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		ui.loginByQq();
	}
}
