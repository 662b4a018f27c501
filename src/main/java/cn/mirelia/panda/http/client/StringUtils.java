/*
 * Static text helpers for the HTTP client: Base64 of UTF-8 bytes, an 11-digit mobile number check,
 * and a character count.
 */
package cn.mirelia.panda.http.client;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class StringUtils {

	/**
	 * 功能：UTF-8 字节的 Base64 编码（服务端解码）
	 * @param text
	 */
	public static String base64Encode(String text) {
		// NO_WRAP keeps the output on one line with no trailing newline; a null text throws
		// NullPointerException from getBytes.
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/**
	 * 功能：是否为手机号（11位，1开头）
	 * @param phone
	 */
	public static boolean isMobileNumber(String phone) {
		// matches needs the whole string to fit, so it must be exactly 11 digits; null gives
		// false.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 功能：字数，每个字符计 1
	 * @param text
	 */
	public static long displayLength(CharSequence text) {
		// Returns the CharSequence length widened to long; a null text throws.
		return text.length();
	}
}
