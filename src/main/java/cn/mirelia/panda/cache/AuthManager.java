/*
 * Starts QQ or Sina Weibo login from an Activity and serves as the listener for both SDKs.
 * getInstance must come first: it stores the new instance in authHandler and refreshes the static
 * authorized flag for the chosen platform. Callers register with addCallback before calling
 * authorizeQq or authorizeSina. For Sina, the activity's onActivityResult has to reach
 * handleResult. A successful login writes the token to shared preferences, sets the flag, and
 * starts a ProfileLoadTask. That task calls deliver once, which notifies and then drops every
 * registered callback. Cancels, errors and unusable tokens call deliver(null) directly.
 */
package cn.mirelia.panda.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.session.SessionInfo;
import cn.mirelia.panda.session.WeiboSessionStore;

import com.common.util.PrefsUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：AuthManager.java
 * 新浪微博、QQ 授权的唯一入口。type 为 1 时是 QQ，2 时是新浪微博。
 * 授权成功后读取用户资料，存入 PrefsHelper.getWeiboInfo / getTencentInfo 读取的文件，再通知回调。
 */
public final class AuthManager implements WeiboAuthListener, IUiListener {

	/** 最近一次 getInstance 得到的实例，授权界面把 onActivityResult 交给它 */
	public static AuthManager authHandler;

	/**
	 * Static, so they describe the last check or login for each platform across all instances.
	 * getInstance, the onComplete methods and clearQqSession update them.
	 */
	private static boolean qqAuthorized;
	private static boolean sinaAuthorized;

	/** 每次授权结果送达后清空 */
	private static List<AuthCallback> callbacks = new ArrayList<AuthCallback>();

	final Activity activity;
	/**
	 * 1 means QQ. Any other value takes the Sina path here and in ProfileLoadTask.
	 */
	final int type;
	/**
	 * Only authorizeSina sets this, so handleResult does nothing until a Sina login has started.
	 */
	private SsoHandler ssoHandler;

	private AuthManager(Activity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	/**
	 * 读取该平台的授权状态，之后 isQqAuthorized / isSinaAuthorized 返回它
	 */
	public static AuthManager getInstance(Context context, int type) {
		// The context must be an Activity, or this cast throws ClassCastException. Each call
		// replaces authHandler, even when the earlier instance still has a login in progress.
		authHandler = new AuthManager((Activity) context, type);
		if (type == 1) {
			SharedPreferences prefs = context.getSharedPreferences("com_weibo_sdk_android_TENCENT_NEW", Context.MODE_APPEND);
			// expires_in here holds an absolute time in milliseconds, written by
			// onComplete(Object). For example, a token saved at 1,000,000 ms with expires_in 7200
			// s is stored as 8,201,000 and counts as valid until the clock passes that value.
			qqAuthorized = !TextUtils.isEmpty(prefs.getString("access_token", ""))
					&& prefs.getLong("expires_in", 0) > System.currentTimeMillis();
		} else {
			sinaAuthorized = WeiboSessionStore.loadSession(context).isSessionValid();
		}
		return authHandler;
	}

	public static boolean isQqAuthorized() {
		return qqAuthorized;
	}

	public static boolean isSinaAuthorized() {
		return sinaAuthorized;
	}

	public static void addCallback(AuthCallback callback) {
		callbacks.add(callback);
	}

	/**
	 * 新浪微博的授权令牌
	 */
	public static String getAccessToken(Context context) {
		return WeiboSessionStore.loadSession(context).getToken();
	}

	/**
	 * 清除QQ授权，下次登录重新授权
	 */
	public static void clearQqSession(Context context) {
		// Clears the whole TENCENT_NEW file, openid included. The token copy written through
		// PrefsUtil and the profile file are left as they are.
		context.getSharedPreferences("com_weibo_sdk_android_TENCENT_NEW", Context.MODE_APPEND).edit().clear().commit();
		qqAuthorized = false;
	}

	public void authorizeQq() {
		ApplicationContext.getInstance().getTencent().login(activity, "all", this);
	}

	public void authorizeSina() {
		ssoHandler = new SsoHandler(activity, ApplicationContext.getInstance().getAuthInfo());
		ssoHandler.authorize(this);
	}

	/**
	 * Feeds the activity result back into the Sina SSO flow, which then calls onComplete(Bundle),
	 * onCancel or onWeiboException. QQ results are not routed through here.
	 */
	public void handleResult(int requestCode, int resultCode, Intent data) {
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 新浪微博授权成功
	 */
	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(values.getString("uid"));
		token.setToken(values.getString("access_token"));
		// expires_in arrives in seconds and is turned into an absolute time. "7200" at now =
		// 1,000,000 ms gives 8,201,000. A missing value becomes "0" and expires immediately. A
		// non-numeric value throws NumberFormatException from this callback.
		token.setExpiresTime(System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000L);
		// On a rejected token nothing is written and sinaAuthorized keeps its old value. The
		// callbacks get onFailure right away.
		if (!token.isSessionValid()) {
			deliver(null);
			return;
		}
		SharedPreferences.Editor editor = activity.getSharedPreferences("com_weibo_sdk_android_SINA_NEW", Context.MODE_APPEND).edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_in", token.getExpiresTime());
		editor.commit();
		sinaAuthorized = true;
		// The callbacks are not notified here. The task's onPostExecute delivers the profile, or
		// null, once the request finishes.
		new ProfileLoadTask(this, token.getUid(), token.getToken()).execute();
	}

	/**
	 * QQ授权成功，response 为 openid、access_token、expires_in
	 */
	@Override
	public void onComplete(Object response) {
		JSONObject json = (JSONObject) response;
		String openid = json.optString("openid");
		String accessToken = json.optString("access_token");
		// Both values are needed for the profile request. If either is missing, nothing is stored
		// and the failure is delivered at once.
		if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(accessToken)) {
			deliver(null);
			return;
		}
		SharedPreferences.Editor editor = activity.getSharedPreferences("com_weibo_sdk_android_TENCENT_NEW", Context.MODE_APPEND).edit();
		editor.putString("openid", openid);
		editor.putString("access_token", accessToken);
		// optLong gives 0 when expires_in is absent, so the stored expiry equals the current time.
		// The next getInstance(…, 1) then reports the session as unauthorized.
		editor.putLong("expires_in", System.currentTimeMillis() + json.optLong("expires_in") * 1000L);
		editor.commit();
		// A second copy of the token, kept through PrefsUtil under its own key. Only this method
		// writes it.
		PrefsUtil.putString(activity, "qq_access_token", accessToken);
		qqAuthorized = true;
		new ProfileLoadTask(this, openid, accessToken).execute();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		deliver(null);
	}

	@Override
	public void onError(UiError e) {
		deliver(null);
	}

	@Override
	public void onCancel() {
		deliver(null);
	}

	/**
	 * 资料完整时为成功，否则为失败
	 */
	final void deliver(SessionInfo session) {
		// The list is copied and cleared before any callback runs. A callback that registers again
		// from inside onSuccess or onFailure therefore waits for the next result instead of
		// receiving this one. Failures always receive null, never the partial session.
		List<AuthCallback> list = new ArrayList<AuthCallback>(callbacks);
		callbacks.clear();
		for (AuthCallback callback : list) {
			if (session != null) {
				callback.onSuccess(session);
			} else {
				callback.onFailure(null);
			}
		}
	}
}
