/*
 * Marks external storage as mounted before the parent's onCreate runs, so startup sees storage as
 * available.
 */
package cn.mirelia.panda;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/** The app as a phone starts it: external storage is mounted before ApplicationContext runs. */
public class PhoneApplication extends ApplicationContext {

	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}
}
