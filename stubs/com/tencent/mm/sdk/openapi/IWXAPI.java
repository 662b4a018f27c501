// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI: the app's link to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** Hands a request or answer that WeChat sent in intent to handler; false when it holds none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	/** Sends a request (a share) to WeChat; WeChat answers through the app's wxapi.WXEntryActivity. */
	boolean sendReq(BaseReq req);
}
