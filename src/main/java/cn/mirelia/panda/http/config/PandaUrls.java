/*
 * Resolves server addresses from shared preferences, with a built-in online address as the default
 * for the API base. The public static fields are snapshots taken when the enum class initializes,
 * so they do not follow later preference changes. The getters re-read preferences on every call.
 */
package cn.mirelia.panda.http.config;

import android.util.Log;

import cn.mirelia.panda.ApplicationContext;
import com.common.util.PrefsUtil;

public enum PandaUrls {
	INSTANCE;

	private static final String ONLINE_ADDRESS = "http://203.0.113.10";

	/**
	 * Class initialization reads preferences through ApplicationContext, so it must be usable
	 * before any member here is first touched.
	 */
	public static String baseUrl = getBaseUrl() + "";

	public static String fallbackUrl = getBaseUrl() + "";

	public static String imageUrl = getImageUrl() + "";

	public static String apiUrl = getBaseUrl() + "";

	public static String getBaseUrl() {
		String url = PrefsUtil.getString(ApplicationContext.getInstance()
				.getApplicationContext(), "panda_url_address",
				ONLINE_ADDRESS);
		return url;
	}

	public static String getApiUrl() {
		return getBaseUrl();
	}

	/**
	 * Providers 1 and 4 select the API address, and 2 and 3 select the image address. Any other
	 * value returns an empty string, and a null address becomes the text "null" through
	 * concatenation.
	 */
	public static String getCurrentUrl(int provider, String apiAddress, String imageAddress,
			String action) {
		Log.d("getIpAddress", action + "" + apiAddress);
		String value = "";
		switch (provider) {
		case 1:
			value = apiAddress + "";
			break;
		case 2:
			value = imageAddress + "";
			break;
		case 3:
			value = imageAddress + "";
			break;
		case 4:
			value = apiAddress + "";
			break;
		default:
			break;
		}
		return value;
	}

	public static String getImageUrl() {
		String url = PrefsUtil.getString(ApplicationContext.getInstance()
				.getApplicationContext(), "panda_image_url_address",
				"");
		return url;
	}

	/** 微博、QQ开放接口的地址，可由 open_api_address 改指向 */
	public static String getOpenApiUrl(String address) {
		return PrefsUtil.getString(ApplicationContext.getInstance()
				.getApplicationContext(), "open_api_address", address);
	}

}
