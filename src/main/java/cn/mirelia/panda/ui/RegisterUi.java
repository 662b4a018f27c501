/*
 * Checks the typed phone number and requests an SMS code through SmsCodeTask. On success,
 * openSetPass starts a resend countdown and opens RegisterSetPassUi in register or find-password
 * mode. The static handler, counting flag and code buttons are shared with other screens: the
 * handler exists only in register mode and is cleared in onDestroy. onCountDownFinish re-enables
 * the code button and sends the handler an empty message. An OK result from the set-password page
 * is passed back to this screen's caller.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mirelia.panda.R;

import com.common.util.IntentLauncher;
import com.common.util.MessageUtil;

/**
 * 手机号码注册与找回密码的第一步：输入手机号，获取短信验证码
 */
public class RegisterUi extends BaseUi implements View.OnClickListener {
	/** 注册时存在，找回密码时为空；设置密码页面据此选择处理方式 */
	public static Handler handler;
	/** 倒计时进行中 */
	static boolean isCounting;
	/** 注册、找回密码时显示倒计时的按钮 */
	static TextView phoneCodeText, codeText;

	private boolean isFindPass;
	private EditText phoneEdit;
	String phone;

	/**
	 * 倒计时结束，可以重新获取验证码
	 */
	void onCountDownFinish() {
		phoneCodeText.setText(R.string.str_get_code);
		phoneCodeText.setEnabled(true);
		// The handler is null in find-password mode and after onDestroy, so only a live register
		// screen receives the message.
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 验证码已发出，进入设置密码页面
	 */
	void openSetPass() {
		new SendCodeCountDown(this, !isFindPass).start();
		Intent intent = new Intent(activity, RegisterSetPassUi.class);
		intent.putExtra("phone_str", phone);
		intent.putExtra("is_findpass", isFindPass);
		// The request code is 16 in find-password mode and 17 in register mode, and
		// onActivityResult accepts either one.
		IntentLauncher.startActivityForResult(activity, intent, isFindPass ? 16 : 17);
	}

	@Override
	public void onClick(View v) {
		phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			MessageUtil.init(activity);
			MessageUtil.show(R.string.tip_input_phone);
		} else if (phone.length() != 11) {
			MessageUtil.init(activity);
			MessageUtil.show(R.string.tip_phone_geshis_error);
		} else if (!isCounting) {
			// The button is disabled here and re-enabled by SmsCodeTask on failure, so a second
			// tap can't send another request while one is pending.
			phoneCodeText.setEnabled(false);
			new SmsCodeTask(this).execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && (requestCode == 16 || requestCode == 17)) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// When the extra is missing, isFindPass stays false, which means register mode.
		if (getIntent().getSerializableExtra("is_findpass") != null) {
			isFindPass = (Boolean) getIntent().getSerializableExtra("is_findpass");
		}
		phoneEdit = (EditText) findViewById(R.id.phoneNum);
		phoneEdit.setText(getIntent().getStringExtra("str_phone"));
		phoneCodeText = (TextView) findViewById(R.id.phoneCodeText);
		codeText = phoneCodeText;
		phoneCodeText.setOnClickListener(this);
		if (isFindPass) {
			((TextView) findViewById(R.id.title)).setText(R.string.str_set_pass);
		} else {
			handler = new Handler();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler = null;
	}
}
