// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.BaseResp: WeChat's answer to a request
// of the app (1 sign-in, 2 share), with its error code.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	BaseResp(int errCode) {
		this.errCode = errCode;
	}
}
