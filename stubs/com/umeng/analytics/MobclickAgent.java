// Stand-in for Umeng's analytics SDK com.umeng.analytics.MobclickAgent: page pause/resume reports,
// which here go nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
