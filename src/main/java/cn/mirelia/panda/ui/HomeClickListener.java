/*
 * Home button: closes the BaseUi screen and reports RESULT_OK to the activity that started it.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class HomeClickListener implements View.OnClickListener {
	final BaseUi ui;

	HomeClickListener(BaseUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		ui.setResult(BaseUi.RESULT_OK);
		ui.finish();
	}
}
