// Stand-in for the Tencent QQ SDK's com.tencent.qzone.Albums (Qzone photo albums), built on a
// QQToken; the app only builds it.
package com.tencent.qzone;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Albums {

	final QQToken token;

	public Albums(Context context, QQToken token) {
		this.token = token;
	}
}
