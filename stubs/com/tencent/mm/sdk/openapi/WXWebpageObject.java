// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXWebpageObject: a shared web link.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

	public String webpageUrl;
}
