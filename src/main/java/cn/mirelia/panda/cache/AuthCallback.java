/*
 * Receives the outcome of an AuthManager authorization; both methods do nothing unless a subclass
 * overrides them.
 */
package cn.mirelia.panda.cache;

import cn.mirelia.panda.session.SessionInfo;

/**
 * 文件名：AuthCallback.java
 * 授权结果回调，子类只覆盖关心的一个
 */
public abstract class AuthCallback {

	public void onSuccess(SessionInfo session) {
	}

	public void onFailure(SessionInfo session) {
	}
}
