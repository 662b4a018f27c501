/*
 * Click opens SearchPandaUi through AddFriendUi.openWithUser, the same path the address book
 * button uses.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class AddFriendSearchListener implements View.OnClickListener {
	final AddFriendUi ui;

	AddFriendSearchListener(AddFriendUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		AddFriendUi.openWithUser(ui, SearchPandaUi.class);
	}
}
