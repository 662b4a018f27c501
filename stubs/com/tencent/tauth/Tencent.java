// Stand-in for the Tencent QQ SDK's com.tencent.tauth.Tencent. The real one signs in through the
// QQ app; this one signs in to the account a test or the start example puts in Tencent.account and
// answers the listener on the main thread. With no account set the user cancels.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {

	/** The signed-in QQ account: "openid", "access_token" and "expires_in" (seconds) */
	public static JSONObject account;

	final String appId;
	private JSONObject session;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/**
	 * `scope` and `activity` are ignored here; the QQ SDK asks for the permissions `scope` names.
	 */
	public void login(Activity activity, String scope, final IUiListener listener) {
		session = account;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (session == null) {
					listener.onCancel();
				} else {
					listener.onComplete(session);
				}
			}
		});
	}

	/**
	 * Shares a link (params as QQShare names them) to QQ, or to Qzone with the cflag; the QQ app
	 * takes any share with a target URL.
	 */
	public void shareToQQ(Activity activity, final Bundle params, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (params.getString("targetUrl") == null) {
					listener.onError(new UiError(-6));
				} else {
					listener.onComplete(new JSONObject());
				}
			}
		});
	}

	public void logout(Context context) {
		session = null;
	}
}
