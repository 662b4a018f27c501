/*
 * Opens the phone login screen from LoginTypeUi and waits for its result.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.view.View;

import com.common.util.IntentLauncher;

final class PhoneLoginClickListener implements View.OnClickListener {
	final LoginTypeUi ui;

	PhoneLoginClickListener(LoginTypeUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		// 登录成功后以 user_info 返回，由 onActivityResult 进入首页
		Intent intent = new Intent(ui.activity, LoginByPhoneUi.class);
		// Request code 16 is what the result handler matches to recognize the reply from this
		// screen.
		IntentLauncher.startActivityForResult(ui.activity, intent, 16);
	}
}
