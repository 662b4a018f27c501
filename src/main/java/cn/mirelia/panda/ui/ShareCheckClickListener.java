/*
 * Flips one of PublishUi's three share flags per click and sets the matching icon, using the _cl
 * drawable when the flag is now on.
 */
package cn.mirelia.panda.ui;

import android.view.View;

import cn.mirelia.panda.R;

/**
 * Toggles sharing to Weibo, QZone or WeChat moments; the icon shows the choice.
 */
final class ShareCheckClickListener implements View.OnClickListener {
	ShareCheckClickListener(PublishUi ui) {
		this.ui = ui;
	}

	final PublishUi ui;

	@Override
	public final void onClick(View v) {
		// Each case toggles the flag first and then reads it, so the icon always shows the new
		// value; views other than these three are ignored.
		switch (v.getId()) {
		case R.id.sinaCb:
			ui.shareToSina = !ui.shareToSina;
			ui.sinaCheckBox.setImageResource(ui.shareToSina ? R.drawable.share_weibo_cl : R.drawable.share_weibo);
			break;
		case R.id.qzoneCb:
			ui.shareToQzone = !ui.shareToQzone;
			ui.qzoneCheckBox.setImageResource(ui.shareToQzone ? R.drawable.share_qzone_cl : R.drawable.share_qzone);
			break;
		case R.id.pyqCb:
			ui.shareToPyq = !ui.shareToPyq;
			ui.pyqCheckBox.setImageResource(ui.shareToPyq ? R.drawable.share_pyq_cl : R.drawable.share_pyq);
			break;
		}
	}
}
