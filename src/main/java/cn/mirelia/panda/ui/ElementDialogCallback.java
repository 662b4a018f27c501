/*
 * On confirm, clears the scene and makes the chosen element label the selected image. It then
 * empties the phone photo view and shows the label's image file in the scene view, decoded from
 * its resolved path.
 */
package cn.mirelia.panda.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.mirelia.panda.cache.ZipFileUtil;
import cn.mirelia.panda.dialog.ConfirmCallback;
import cn.mirelia.panda.model.LabeledCode;

import com.util.BitmapUtils;

/**
 * Confirmed replacing the photo background: the scene takes its place.
 */
final class ElementDialogCallback extends ConfirmCallback {
	final PinDaUi ui;

	private final LabeledCode pandaInfo;

	ElementDialogCallback(PinDaUi ui, LabeledCode pandaInfo) {
		this.ui = ui;
		this.pandaInfo = pandaInfo;
	}

	@Override
	public final void onConfirm() {
		ui.setScene(null);
		ui.setSelectedImage(pandaInfo.getLabel());

		ui.phoneImageView.setImageDrawable(null);

		// decodeFile returns null for a missing or unreadable file; the result goes to toDrawable
		// as is.
		Bitmap bm = BitmapFactory.decodeFile(ZipFileUtil.resolveImagePath(pandaInfo.getLabel()));
		ui.sceneImageView.setImageDrawable(BitmapUtils.toDrawable(ui.activity, bm));
	}
}
