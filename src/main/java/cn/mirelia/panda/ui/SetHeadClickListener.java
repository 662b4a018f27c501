/*
 * Sends clicks on the head image to the photo picker dialog and clicks on the enter button to name
 * submission; clicks on any other view are ignored.
 */
package cn.mirelia.panda.ui;

import android.view.View;

import cn.mirelia.panda.R;

final class SetHeadClickListener implements View.OnClickListener {
	final RegisterSetHeadUi ui;

	SetHeadClickListener(RegisterSetHeadUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.setHead:
			ui.showPickerDialog();
			break;
		case R.id.enterPanda:
			ui.submitName();
			break;
		}
	}
}
