// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler. The real one opens
// the Weibo app, which signs the user in and answers through onActivityResult; this one signs in
// to the account a test or the start example puts in SsoHandler.account and answers through the
// same authorizeCallBack, on the main thread. With no account set the user cancels.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	public static final int REQUEST_CODE_SSO_AUTH = 32973;

	/** The signed-in Weibo account: "uid", "access_token" and "expires_in" (seconds) as Strings */
	public static Bundle account;

	private WeiboAuthListener listener;

	/**
	 * `activity` and `authInfo` are ignored here; the Weibo SDK uses them to reach the Weibo app
	 * with the app key.
	 */
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		final Intent data = account == null ? null : new Intent().putExtras(account);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				authorizeCallBack(REQUEST_CODE_SSO_AUTH, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
			}
		});
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
			return;
		}
		WeiboAuthListener l = listener;
		listener = null;
		if (resultCode == Activity.RESULT_OK && data != null) {
			l.onComplete(data.getExtras());
		} else {
			l.onCancel();
		}
	}
}
