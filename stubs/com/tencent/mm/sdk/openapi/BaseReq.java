// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.BaseReq: a request WeChat sends the
// app, by command type (3 get message, 4 show message).
package com.tencent.mm.sdk.openapi;

public class BaseReq {

	private final int type;

	BaseReq(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
