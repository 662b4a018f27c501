/*
 * Holds one shared instance and the Context from the latest getInstance call; every call
 * overwrites the static context, even after the instance exists.
 */
package cn.mirelia.panda.helper;

import android.content.Context;

public final class ContextSingleton {
	public static ContextSingleton instance;

	public static Context context;

	public synchronized static ContextSingleton getInstance(Context context) {
		ContextSingleton.context = context;
		if (instance == null) {
			instance = new ContextSingleton();
		}
		return instance;
	}
}
