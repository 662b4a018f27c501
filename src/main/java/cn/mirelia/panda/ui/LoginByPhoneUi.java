/*
 * Signs in with a phone number and password. onClick checks the fields in order, shows a tip and
 * stops at the first failure, then hides the keyboard and hands both values to TaskRunner task 1
 * with LoginPhoneCallback as its listener. Registration and password recovery both open
 * RegisterUi, under request codes 17 and 16. onActivityResult passes an OK result from either
 * straight back to this screen's caller and closes. liftPhoneLayout moves the input block up or
 * back by directly relaying it out.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;

import com.util.DeviceUtils;
import com.common.util.IntentLauncher;
import com.common.util.MessageUtil;

/**
 * 手机号码登录页面
 * 
 */
public class LoginByPhoneUi extends BaseUi implements View.OnClickListener
{
	/** 处理handler */
	public static Handler handler;

	private KeyboardLayout keyboardLayout;
	private KeyboardStateListener keyboardListener = new LoginPhoneKeyboardListener(this);

	LinearLayout phoneLayout;
	/** 手机号 */
	private EditText phoneEdit;
	/** 密码 */
	private EditText passEdit;
	/** 找回密码 */
	private TextView findPassText;

	/** 手机号码 */
	private String phone;
	/** 密码 */
	private String password;

	/**
	 * 上移或复位手机号输入区域
	 */
	void liftPhoneLayout(boolean lift)
	{
		// Only the top edge moves; left, right and bottom keep their current values. Lifting sets
		// the top to -70 on a small screen and to -100 otherwise, and resetting puts it back at 0.
		if (AppUtil.isSmallScreen())
		{
			if (lift)
			{
				phoneLayout.layout(phoneLayout.getLeft(), -70, phoneLayout.getRight(), phoneLayout.getBottom());
			} else
			{
				phoneLayout.layout(phoneLayout.getLeft(), 0, phoneLayout.getRight(), phoneLayout.getBottom());
			}
		} else if (lift)
		{
			phoneLayout.layout(phoneLayout.getLeft(), -100, phoneLayout.getRight(), phoneLayout.getBottom());
		} else
		{
			phoneLayout.layout(phoneLayout.getLeft(), 0, phoneLayout.getRight(), phoneLayout.getBottom());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			// 16 is the find-password request and 17 the registration request, both started from
			// onClick. The returned Intent is forwarded unchanged as this activity's result, and
			// any other code or a non-OK result is ignored.
			if (requestCode == 16 || requestCode == 17)
			{
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.phoneNum:
		case R.id.passNum:
			// 键盘不遮挡文本框
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			break;
		case R.id.loginBtn:
			phone = phoneEdit.getText().toString();
			password = passEdit.getText().toString();
			// Checks run as empty phone, then length, then empty password. For example "123" has
			// length 3 and shows the format tip, while any 11-character string passes the length
			// check, digits or not.
			if (TextUtils.isEmpty(phone))
			{
				MessageUtil.init(activity);
				MessageUtil.show(R.string.tip_input_phone);
				return;
			} else if (phone.length() != 11)
			{
				MessageUtil.init(activity);
				MessageUtil.show(R.string.tip_phone_geshis_error);
				return;
			} else if (TextUtils.isEmpty(password))
			{
				MessageUtil.init(activity);
				MessageUtil.show(R.string.tip_pass_not_isnull);
				return;
			}
			
			// <-------提交登录-------->
			DeviceUtils.hideKeyboard(activity, findViewById(R.id.loginBtn));
			// The login task is id 1, and its callback is registered under the same id right after
			// the task starts.
			TaskRunner.execute(1, activity, phone, password);
			TaskRunner.setListener(1, new LoginPhoneCallback(this));
			
			break;
		case R.id.regBtn:
			// 跳转到注册页面
			Intent regIntent = new Intent(activity, RegisterUi.class);
			IntentLauncher.INSCANCE.startActivityForResult(activity, regIntent, 17);
			break;
		case R.id.findPassTxt:
			// 跳转到找回密码页面-同注册页面处理
			Intent findintent = new Intent(activity, RegisterUi.class);
			findintent.putExtra("is_findpass", true);
			// Pre-fills the recovery screen with whatever is currently typed, which may be empty.
			findintent.putExtra("str_phone", phoneEdit.getText().toString());
			IntentLauncher.INSCANCE.startActivityForResult(activity, findintent, 16);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_byphone);
		handler = new Handler();
		TextView titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("手机号码登录");
		keyboardLayout = (KeyboardLayout) findViewById(R.id.loginKb);
		keyboardLayout.setOnKeyboardStateListener(keyboardListener);
		phoneLayout = (LinearLayout) findViewById(R.id.phoneLl);
		phoneEdit = (EditText) findViewById(R.id.phoneNum);
		phoneEdit.setOnClickListener(this);
		passEdit = (EditText) findViewById(R.id.passNum);
		passEdit.setOnClickListener(this);
		this.findViewById(R.id.loginBtn).setOnClickListener(this);
		this.findViewById(R.id.regBtn).setOnClickListener(this);
		findPassText = (TextView) findViewById(R.id.findPassTxt);
		findPassText.setOnClickListener(this);
	}

}
