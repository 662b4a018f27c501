/*
 * Tapping the empty page on NewFriendUi runs loadInvites again as a retry.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class NewFriendEmptyClickListener implements View.OnClickListener {
	final NewFriendUi ui;

	NewFriendEmptyClickListener(NewFriendUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		ui.loadInvites();
	}
}
