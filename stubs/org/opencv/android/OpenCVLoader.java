// Stand-in for OpenCV's Android loader (org.opencv.android.OpenCVLoader): the Android build loads
// libopencv_java from the APK; here the desktop natives of org.openpnp:opencv are loaded instead.
package org.opencv.android;

public class OpenCVLoader {

	private static boolean loaded;

	public static synchronized boolean initDebug() {
		if (!loaded) {
			try {
				nu.pattern.OpenCV.loadLocally();
				loaded = true;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return loaded;
	}
}
