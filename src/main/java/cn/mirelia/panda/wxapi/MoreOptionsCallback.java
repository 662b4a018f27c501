/*
 * Handler for the detail screen's more-actions menu. Save uses whatever drawable opusImg shows at
 * that moment, and delete only opens the confirmation dialog.
 */
package cn.mirelia.panda.wxapi;

import cn.mirelia.panda.dialog.MoreActionListener;
import cn.mirelia.panda.ui.mainui.MainUiHelper;

/**
 * Save stores the topic picture; delete asks for confirmation first.
 */
final class MoreOptionsCallback implements MoreActionListener {
	final OpusDetailUi ui;

	MoreOptionsCallback(OpusDetailUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onSave() {
		MainUiHelper.saveImage(ui.activity, ui.opusImg.getDrawable(), ui.topic);
	}

	@Override
	public final void onDelete() {
		ui.showActionDialog();
	}
}
