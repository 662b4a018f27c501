/*
 * Reads and writes login-related preferences: a logged-out flag, the user id, and the selected
 * material package. It also clears the saved QQ and Weibo profiles. Every write uses commit, so
 * the change is on disk when the method returns.
 */
package cn.mirelia.panda.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.util.PrefsUtil;

/**
 * 文件名：SessionCleaner.java
 * 登录状态、用户ID与当前素材包的存取；退出或注销时清除登录信息。context 为 null 时什么也不做。
 */
public final class SessionCleaner {

	/**
	 * 记录是否已退出登录
	 */
	public static void setLoggedOut(Context context, boolean loggedOut) {
		if (context == null) {
			return;
		}
		context.getSharedPreferences("com_mirelia_panda_SESSION", Context.MODE_APPEND).edit()
				.putBoolean("logged_out", loggedOut).commit();
	}

	/**
	 * 清除新浪微博、腾讯的用户信息
	 */
	public static void clearUserInfo(Context context) {
		if (context == null) {
			return;
		}
		// Removes only the profile files written by ProfileLoadTask. The platform token files are
		// left in place, so isQqAuthorized and isSinaAuthorized can still report true.
		context.getSharedPreferences("com_mirelia_panda_WEIBOINFO", Context.MODE_APPEND).edit().clear().commit();
		context.getSharedPreferences("com_mirelia_panda_TECENTINFO", Context.MODE_APPEND).edit().clear().commit();
	}

	/**
	 * 保存用户ID，0 表示未登录
	 */
	public static void saveUserId(Context context, long userId) {
		if (context == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences("com_mirelia_panda_USERINFO", Context.MODE_APPEND);
		prefs.edit().putLong("uid", userId).commit();
	}

	/**
	 * 当前选中的素材包名，默认为素材样例 "sucaiyl"
	 */
	public static String getSelectedPackage(Context context) {
		// Unlike the setters here, this has no null check, so a null context throws
		// NullPointerException.
		return context.getSharedPreferences("com_mirelia_panda_SESSION", Context.MODE_APPEND)
				.getString("package_name", "sucaiyl");
	}

	public static void setSelectedPackage(Context context, String packageName) {
		if (context == null) {
			return;
		}
		context.getSharedPreferences("com_mirelia_panda_SESSION", Context.MODE_APPEND).edit()
				.putString("package_name", packageName).commit();
	}

	/**
	 * 桌面快捷方式已检查过，之后不再创建
	 */
	public static void markShortcutChecked(Context context) {
		// Passes the context to PrefsUtil without the null check the other setters use.
		PrefsUtil.putBoolean(context, "new_create_icon", false);
	}
}
