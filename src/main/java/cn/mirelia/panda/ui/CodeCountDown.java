/*
 * Sixty-second timer ticking each second. It shows the seconds left on the send-code button and
 * calls enableSendCode when done.
 */
package cn.mirelia.panda.ui;

import android.os.CountDownTimer;

import cn.mirelia.panda.R;

final class CodeCountDown extends CountDownTimer {
	final RegisterSetPassUi ui;

	CodeCountDown(RegisterSetPassUi ui) {
		super(60000L, 1000L);
		this.ui = ui;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		String str = String.valueOf(millisUntilFinished / 1000L);
		// Pads to two digits: 9500 ms left gives 9, shown as 09.
		if (millisUntilFinished / 1000L < 10L)
			str = "0" + str;
		ui.sendCodeBtn.setText(ui.activity.getString(R.string.xliff_send, str));
	}

	@Override
	public final void onFinish() {
		ui.enableSendCode();
	}
}
