// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.auth.WeiboAuthListener: the answer to a
// Weibo sign-in.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	/** values holds "uid", "access_token" and "expires_in" (seconds) */
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
