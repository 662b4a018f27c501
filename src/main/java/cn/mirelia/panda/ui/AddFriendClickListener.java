/*
 * Click delegates to the static SearchPandaUi.addFriend with the owning screen; the listener keeps
 * no state of its own.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class AddFriendClickListener implements View.OnClickListener {
	final SearchPandaUi ui;

	AddFriendClickListener(SearchPandaUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		SearchPandaUi.addFriend(ui);
	}
}
