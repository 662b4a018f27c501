/*
 * Sixty-second countdown that ticks once a second. It writes the remaining seconds into either the
 * phone-code text or the code text, chosen by isPhone, and keeps RegisterUi.isCounting true until
 * it finishes.
 */
package cn.mirelia.panda.ui;

import android.os.CountDownTimer;

import cn.mirelia.panda.R;

final class SendCodeCountDown extends CountDownTimer {
    final RegisterUi owner;
    boolean isPhone;

    public SendCodeCountDown(RegisterUi owner, Boolean isPhone) {
        super(60000L, 1000L);
        this.owner = owner;
        this.isPhone = isPhone.booleanValue();
    }

    @Override
    public final void onFinish() {
        // On finish, the flag is reset, the chosen text is cleared and owner.onCountDownFinish
        // runs last.
        RegisterUi.isCounting = false;
        if (isPhone)
            RegisterUi.phoneCodeText.setText("");
        else
            RegisterUi.codeText.setText("");
        owner.onCountDownFinish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        RegisterUi.isCounting = true;
        String str = String.valueOf(millisUntilFinished / 1000L);
        // Seconds under ten get a leading zero before being formatted through xliff_send. For
        // example, 7000 ms left gives "07".
        if (Long.valueOf(str).longValue() < 10L)
            str = "0" + str;
        if (isPhone)
            RegisterUi.phoneCodeText.setText(owner.activity.getString(R.string.xliff_send, str));
        else
            RegisterUi.codeText.setText(owner.activity.getString(R.string.xliff_send, str));
    }
}
