/*
 * Opens the system ad's Android link in a viewer, then marks the ad opened, which AdLoadThread
 * reads to skip the home screen.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AdClickListener implements View.OnClickListener {
	final SystemAdUi ui;

	AdClickListener(SystemAdUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		ui.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ui.systemAd.getHref_android())));
		ui.markAdOpened();
	}
}
