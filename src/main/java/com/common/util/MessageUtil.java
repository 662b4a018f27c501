/*
 * Keeps one shared context and one live toast in static fields. Each show cancels the previous
 * toast first, so a new message replaces the old one instead of waiting behind it.
 */
package com.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息工具类，以Toast显示文字
 */
public final class MessageUtil {

	private static final MessageUtil INSTANCE = new MessageUtil();

	private static Context context;

	private static Toast toast;

	/**
	 * 设置显示提示所用的上下文
	 */
	public static void init(Context c) {
		context = c;
	}

	/**
	 * Sets the shared context as a side effect and returns the shared instance.
	 */
	public static MessageUtil getInstance(Context c) {
		init(c);
		return INSTANCE;
	}

	/**
	 * 显示文字提示
	 */
	public static void show(String text) {
		// Passing the stored context leaves it unchanged, so this call only cancels the current
		// toast.
		dismissLoading(context);
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 显示字符串资源提示
	 */
	public static void show(int resId) {
		show(context.getString(resId));
	}

	/**
	 * 关闭正在显示的提示，之后的提示显示在c上
	 */
	public static void dismissLoading(Context c) {
		if (c != null) {
			context = c;
		}
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
