/*
 * Thin wrappers over the default SharedPreferences of the given context, so all callers in the app
 * read and write one file whichever context they pass.
 */
package com.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用设置的读写工具类，所有设置存于同一个文件
 */
public final class PrefsUtil {

	private static SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPrefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit writes synchronously on the calling thread and its boolean result is dropped; the
		// other put methods work the same way.
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	public static long getLong(Context context, String key) {
		// A key that was never written reads as 0.
		return getPrefs(context).getLong(key, 0L);
	}

	public static void putLong(Context context, String key, long value) {
		getPrefs(context).edit().putLong(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}
}
