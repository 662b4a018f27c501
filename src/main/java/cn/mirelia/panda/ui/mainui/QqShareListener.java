/*
 * Maps each outcome the Tencent SDK reports to one message string; any UiError gives
 * errcode_unknown whatever it contains. MessageUtil.init runs with the stored context before each
 * show.
 */
package cn.mirelia.panda.ui.mainui;

import android.content.Context;

import cn.mirelia.panda.R;

import com.common.util.MessageUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Shows the result of a QQ or Qzone share.
 */
final class QqShareListener implements IUiListener {
	final Context context;

	QqShareListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onComplete(Object response) {
		MessageUtil.init(context);
		MessageUtil.show(R.string.errcode_success);
	}

	@Override
	public final void onError(UiError error) {
		MessageUtil.init(context);
		MessageUtil.show(R.string.errcode_unknown);
	}

	@Override
	public final void onCancel() {
		MessageUtil.init(context);
		MessageUtil.show(R.string.errcode_cancel);
	}
}
