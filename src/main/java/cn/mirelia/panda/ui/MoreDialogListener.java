/*
 * Handles the two actions of the more dialog on OpusDetailUi.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.dialog.MoreActionListener;
import cn.mirelia.panda.ui.mainui.MainUiHelper;

/**
 * 保存作品图片；删除前先确认
 */
final class MoreDialogListener implements MoreActionListener {
	final OpusDetailUi ui;

	MoreDialogListener(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onSave() {
		// Saves whatever drawable imageView holds at the moment of the tap, with the topic passed
		// along.
		MainUiHelper.saveImage(ui.activity, ui.imageView.getDrawable(), ui.topic);
	}

	@Override
	public final void onDelete() {
		ui.showDeleteDialog();
	}
}
