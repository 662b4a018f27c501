/*
 * Static helpers for starting activities; no code needs the single enum constant, because every
 * method is static.
 */
package com.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 启动Activity的工具类
 */
public enum IntentLauncher {

	INSCANCE;

	/**
	 * 启动指定的Activity
	 */
	public static void startActivity(Context context, Class<?> cls) {
		startActivity(context, new Intent(context, cls));
	}

	/**
	 * 按Intent启动Activity
	 */
	public static void startActivity(Context context, Intent intent) {
		context.startActivity(intent);
	}

	/**
	 * 按Intent启动Activity并等待结果，context必须是Activity
	 */
	public static void startActivityForResult(Context context, Intent intent, int requestCode) {
		((Activity) context).startActivityForResult(intent, requestCode);
	}
}
