// Stand-in for the Tencent QQ SDK's com.tencent.tauth.UiError: why a QQ call failed.
package com.tencent.tauth;

public class UiError {

	public int errorCode;

	public UiError(int errorCode) {
		this.errorCode = errorCode;
	}
}
