/*
 * Re-enables code sending on RegisterSetPassUi whenever any message arrives; the message content
 * is ignored.
 */
package cn.mirelia.panda.ui;

import android.os.Handler;
import android.os.Message;

final class SetPassRegisterHandler extends Handler {
	final RegisterSetPassUi ui;

	SetPassRegisterHandler(RegisterSetPassUi ui) {
		this.ui = ui;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 注册页的倒计时结束，可以重新发送验证码
		ui.enableSendCode();
	}
}
