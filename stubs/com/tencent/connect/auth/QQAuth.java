// Stand-in for the Tencent QQ SDK's com.tencent.connect.auth.QQAuth: holds the QQToken that the
// QQ share and album calls use. The signed-in session lives in the Tencent stand-in, so logout has
// nothing of its own to forget.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

	private final QQToken token;

	private QQAuth(String appId) {
		token = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public QQToken getQQToken() {
		return token;
	}

	public void logout(Context context) {
	}
}
