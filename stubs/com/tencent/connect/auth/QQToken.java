// Stand-in for the Tencent QQ SDK's com.tencent.connect.auth.QQToken: the app id that QQ share and
// album calls are made for.
package com.tencent.connect.auth;

public class QQToken {

	final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
