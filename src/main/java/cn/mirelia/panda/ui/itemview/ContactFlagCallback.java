/*
 * Callback that closes a contact follow request: it updates the flag on success and redraws the
 * list in both cases.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;

/**
 * Stores the contact's new follow state once the request succeeds and redraws the list.
 */
final class ContactFlagCallback extends TaskListener {

	final ContactItemView itemView;
	private final int flag;

	ContactFlagCallback(ContactItemView itemView, int flag) {
		this.itemView = itemView;
		this.flag = flag;
	}

	@Override
	public final void onSuccess(Object o) {
		// Only success changes the flag. For example, a follow from flag 0 ends at 1.
		itemView.contact.getPandaUser().setFlag(flag);
		itemView.listView.notifyAdapter();
	}

	@Override
	public final void onFailure(Object o) {
		// Failure leaves the flag as it was and only redraws the list.
		itemView.listView.notifyAdapter();
	}
}
