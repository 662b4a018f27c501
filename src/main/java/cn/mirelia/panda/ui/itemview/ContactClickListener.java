/*
 * Click handler for a contact row's state button, chosen by the user's flag. Following or
 * unfollowing disables the button, runs task 10 or 11 with the user id and registers a
 * ContactFlagCallback. That callback stores flag 1 or 2 on success.
 */
package cn.mirelia.panda.ui.itemview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.mirelia.panda.helper.TaskRunner;

/**
 * State button of a contact row: follow (flags 0 and 2), unfollow (1 and 3), or invite a contact
 * who is no user (-1) by a text message.
 */
final class ContactClickListener implements View.OnClickListener {

	final ContactItemView itemView;

	ContactClickListener(ContactItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View v) {
		long userId = itemView.contact.getPandaUser().getUserid();
		// Flag values other than -1 to 3 do nothing.
		switch (itemView.contact.getPandaUser().getFlag()) {
		case -1:
			// The contact's title is used as the text-message address.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + itemView.contact.getTitle()));
			itemView.context.startActivity(intent);
			break;
		case 0:
		case 2:
			// The button stays disabled until the callback redraws the list.
			itemView.holder.stateButton.setEnabled(false);
			TaskRunner.execute(10, itemView.context, userId);
			TaskRunner.setListener(10, new ContactFlagCallback(itemView, 1));
			break;
		case 1:
		case 3:
			itemView.holder.stateButton.setEnabled(false);
			TaskRunner.execute(11, itemView.context, userId);
			// After an unfollow succeeds, the flag becomes 2, so the next tap follows again.
			TaskRunner.setListener(11, new ContactFlagCallback(itemView, 2));
			break;
		}
	}
}
