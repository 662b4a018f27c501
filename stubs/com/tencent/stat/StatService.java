// Stand-in for Tencent's analytics SDK com.tencent.stat.StatService: page pause/resume reports,
// which here go nowhere.
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
