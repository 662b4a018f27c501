// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.SendMessageToWX: the request that shares
// a message to a chat (scene 0) or to the moments (scene 1).
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;

		public Req() {
			super(2);
		}
	}
}
