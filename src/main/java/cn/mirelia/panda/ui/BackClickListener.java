/*
 * Generic click handler that finishes whichever activity it was built with, on any click.
 */
package cn.mirelia.panda.ui;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final Activity ui;

	BackClickListener(Activity ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		ui.finish();
	}
}
