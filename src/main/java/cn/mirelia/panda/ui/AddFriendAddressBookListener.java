/*
 * Click opens AddressBookUi through AddFriendUi.openWithUser, passing the owning screen and the
 * target activity class.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class AddFriendAddressBookListener implements View.OnClickListener {
	final AddFriendUi ui;

	AddFriendAddressBookListener(AddFriendUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		AddFriendUi.openWithUser(ui, AddressBookUi.class);
	}
}
