/*
 * Click handler for a new-friend row: every tap passes its row to
 * NewFriendItemView.submitAcceptRequest.
 */
package cn.mirelia.panda.ui.view;

import android.view.View;

final class NewFriendClickListener implements View.OnClickListener {
	final NewFriendItemView itemView;

	NewFriendClickListener(NewFriendItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View v) {
		NewFriendItemView.submitAcceptRequest(itemView);
	}
}
