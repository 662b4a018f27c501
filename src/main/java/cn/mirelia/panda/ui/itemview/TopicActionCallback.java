package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.dialog.MoreActionListener;
import cn.mirelia.panda.ui.mainui.MainUiHelper;

/**
 * Receives MoreDialog actions for the row's topic. Save stores the currently displayed drawable;
 * delete asks for confirmation first.
 */
final class TopicActionCallback implements MoreActionListener {

	final PersonalItemView owner;

	TopicActionCallback(PersonalItemView owner) {
		this.owner = owner;
	}

	@Override
	public final void onSave() {
		MainUiHelper.saveImage(owner.context, owner.viewHolder.image.getDrawable(),
				owner.topic);
	}

	@Override
	public final void onDelete() {
		new ConfirmDialog(owner.context, 2).show();
		// The callback is set statically after show, so the last confirmation opened decides which
		// row is deleted.
		ConfirmDialog.setCallback(new PersonalDeleteAction(owner));
	}

}
