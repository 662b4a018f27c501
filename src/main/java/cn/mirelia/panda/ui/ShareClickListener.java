/*
 * Starts Weibo or QQ authorization from PinDaEmjoyUi when the tapped account is not yet
 * authorized; an account that is already authorized does nothing.
 */
package cn.mirelia.panda.ui;

import android.view.View;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AuthManager;

/**
 * A tap on the Weibo or QZone share icon asks for that account's authorization when it is missing.
 */
final class ShareClickListener implements View.OnClickListener {
	ShareClickListener(PinDaEmjoyUi ui) {
		this.ui = ui;
	}

	final PinDaEmjoyUi ui;

	@Override
	public final void onClick(View v) {
		// Every view other than sinaCb takes the QQ path.
		if (v.getId() == R.id.sinaCb) {
			// getInstance runs before the check and before authHandler is used, in both paths.
			AuthManager.getInstance(ui.activity, 2);
			if (!AuthManager.isSinaAuthorized()) {
				AuthManager.authHandler.authorizeSina();
			}
		} else {
			AuthManager.getInstance(ui.activity, 1);
			if (!AuthManager.isQqAuthorized()) {
				AuthManager.authHandler.authorizeQq();
			}
		}
	}
}
