/*
 * Second step of phone registration or password recovery: the user enters an SMS code and a new
 * password for the phone from the "phone_str" extra. The "is_findpass" extra picks the mode,
 * changing the title and choosing TaskRunner request 3 or 2 on submit. onCreate also installs a
 * handler built around this screen, in LoginByPhoneUi when RegisterUi.handler is null and in
 * RegisterUi otherwise. The code button starts disabled and is disabled again on each press until
 * enableSendCode restores it, and openSetHead moves on to RegisterSetHeadUi, whose OK result is
 * passed back before this screen finishes.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;

import com.common.util.IntentLauncher;
import com.common.util.MessageUtil;

public class RegisterSetPassUi extends BaseUi implements View.OnClickListener {
	private boolean isFindPass;
	private EditText codeEdit, passEdit;
	private String code;
	String password;
	Button sendCodeBtn;
	String phone;
	LinearLayout regPassLayout;
	private KeyboardLayout keyboardLayout;
	/**
	 * May be null; cancelCountDown skips it then.
	 */
	CodeCountDown countDownTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_setpass);
		if (RegisterUi.handler == null) {
			LoginByPhoneUi.handler = new SetPassLoginHandler(this);
		} else {
			RegisterUi.handler = new SetPassRegisterHandler(this);
		}
		if (getIntent().getSerializableExtra(
				"is_findpass") != null) {
			// Read only when the extra exists, so a missing extra leaves isFindPass false and the
			// screen in registration mode.
			isFindPass = (Boolean) getIntent()
					.getSerializableExtra(
							"is_findpass");
		}
		phone = (String) getIntent().getSerializableExtra(
				"phone_str");
		keyboardLayout = (KeyboardLayout) findViewById(R.id.loginKb);
		keyboardLayout.setOnKeyboardStateListener(keyboardListener);
		regPassLayout = (LinearLayout) findViewById(R.id.regPassLl);
		codeEdit = (EditText) findViewById(R.id.codeNum);
		codeEdit.setOnClickListener(this);
		passEdit = (EditText) findViewById(R.id.passNum);
		passEdit.setOnClickListener(this);
		findViewById(R.id.finishBtn).setOnClickListener(this);
		sendCodeBtn = (Button) findViewById(R.id.sendCodeBtn);
		// The button starts disabled with the greyed background, so no code can be requested until
		// enableSendCode runs.
		sendCodeBtn.setEnabled(false);
		sendCodeBtn.setBackgroundResource(R.drawable.button_bg_1_2);
		sendCodeBtn.setOnClickListener(this);
		if (isFindPass) {
			((TextView) findViewById(R.id.title)).setText(R.string.str_set_pass);
		}
	}

	/**
	 * 验证码按钮恢复可用
	 */
	final void enableSendCode() {
		sendCodeBtn.setEnabled(true);
		sendCodeBtn.setTextColor(Color.WHITE);
		sendCodeBtn.setBackgroundResource(R.drawable.button_bg_1);
		sendCodeBtn.setText(R.string.str_get_code);
	}

	/**
	 * Called both when moving on to RegisterSetHeadUi and in onDestroy; a null countDownTask is
	 * skipped.
	 */
	final void cancelCountDown() {
		if (countDownTask != null) {
			countDownTask.cancel();
		}
	}

	static void openSetHead(RegisterSetPassUi ui, long userId) {
		ui.cancelCountDown();
		Intent intent = new Intent(ui.activity, RegisterSetHeadUi.class);
		intent.putExtra("user_id", userId);
		intent.putExtra("user_phone", ui.phone);
		// Request code 17 is matched in onActivityResult.
		IntentLauncher.startActivityForResult(ui.activity, intent, 17);
	}

	// Moves the form up while the soft keyboard is shown
	static void shiftLayout(RegisterSetPassUi ui, boolean keyboardShown) {
		// Moves the form's top edge to -100 px on normal screens or -20 px on small ones while the
		// keyboard is up, and back to 0 otherwise. Left, right and bottom stay put, so the view
		// grows taller rather than just sliding.
		if (!AppUtil.isSmallScreen()) {
			if (keyboardShown) {
				ui.regPassLayout.layout(ui.regPassLayout.getLeft(), -100, ui.regPassLayout.getRight(), ui.regPassLayout.getBottom());
			} else {
				ui.regPassLayout.layout(ui.regPassLayout.getLeft(), 0, ui.regPassLayout.getRight(), ui.regPassLayout.getBottom());
			}
		} else if (keyboardShown) {
			ui.regPassLayout.layout(ui.regPassLayout.getLeft(), -20, ui.regPassLayout.getRight(), ui.regPassLayout.getBottom());
		} else {
			ui.regPassLayout.layout(ui.regPassLayout.getLeft(), 0, ui.regPassLayout.getRight(), ui.regPassLayout.getBottom());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from request 17 or 16 is passed straight back to this screen's caller and
		// the screen closes, so the whole registration flow returns at once.
		if (resultCode == RESULT_OK
				&& (requestCode == 17 || requestCode == 16)) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelCountDown();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.passNum:
		case R.id.codeNum:
			// Tapping either field switches the window to resize mode, so the keyboard shrinks the
			// layout instead of covering it.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			break;
		case R.id.sendCodeBtn:
			sendCodeBtn = (Button) findViewById(R.id.sendCodeBtn);
			// Greyed and disabled before SendCodeTask starts, so a second tap can't send another
			// request.
			sendCodeBtn.setTextColor(Color.parseColor("#cccccc"));
			sendCodeBtn.setEnabled(false);
			sendCodeBtn.setBackgroundResource(R.drawable.button_bg_1_2);
			new SendCodeTask(this).execute();
			break;
		case R.id.finishBtn:
			code = codeEdit.getText().toString();
			password = passEdit.getText().toString();
			if (TextUtils.isEmpty(code)) {
				MessageUtil.init(activity);
				MessageUtil.show(R.string.tip_input_code);
			} else if (TextUtils.isEmpty(password)) {
				MessageUtil.init(activity);
				MessageUtil.show(R.string.tip_input_pass);
			} else {
				// Checks run in order and stop at the first failure: empty code, empty password, a
				// code that is not exactly 6 characters, then a password outside 6 to 20
				// characters inclusive. A 5-character code or a 21-character password is rejected;
				// a 6-character password passes.
				if (code.length() != 6) {
					MessageUtil.init(activity);
					MessageUtil.show(R.string.tip_code_error);
					return;
				}

				if (password.length() < 6 || password.length() > 20) {
					MessageUtil.init(activity);
					MessageUtil.show(R.string.tip_pass_error);
					return;
				}

				if (isFindPass) {
					// Request 3 with FindPassCallback serves the find-password case, and request 2
					// with RegisterInfoCallback serves registration. Both take phone, code and
					// password, and the callback is set after the request is issued.
					TaskRunner.execute(3, activity, phone, code, password);
					TaskRunner.setListener(3,
							new FindPassCallback(
									this));
				} else {
					TaskRunner.execute(2, activity, phone, code, password);

					TaskRunner.setListener(2,
							new RegisterInfoCallback(
									this));
				}
			}
		}

	}

	private KeyboardStateListener keyboardListener = new RegisterKeyboardListener(this);
}
