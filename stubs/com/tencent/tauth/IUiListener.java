// Stand-in for the Tencent QQ SDK's com.tencent.tauth.IUiListener: the answer to a QQ sign-in.
package com.tencent.tauth;

public interface IUiListener {

	/** response is a JSONObject with "openid", "access_token" and "expires_in" (seconds) */
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
