/*
 * Runs as a background thread that deletes any earlier download named after the app's package plus
 * ".apk" in CacheFiles.downloadDir, then starts UpdateApkService with the download address in the
 * "UPDATE_URL" extra. It reads the context that UpdateChecker.getInstance stored, and that context
 * must be an Activity because it is cast to one.
 */
package cn.mirelia.panda.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.service.UpdateApkService;

import java.io.File;

final class ApkUpdateThread extends Thread {
	final UpdateChecker owner;
	private final String apkUrl;

	ApkUpdateThread(UpdateChecker updateChecker, String apkurl) {
		this.owner = updateChecker;
		this.apkUrl = apkurl;
	}

	@Override
	public final void run() {
		// The thread gets a looper here, which is why Looper.myLooper() below returns a non-null
		// looper to quit.
		Looper.prepare();
		File file = new File(CacheFiles.downloadDir
				+ ((Activity) UpdateChecker.context).getPackageName() + ".apk");
		if (file.exists()) {
			file.delete();
		}
		Intent intent = new Intent(UpdateChecker.context, UpdateApkService.class);
		intent.putExtra("UPDATE_URL", apkUrl);
		((Activity) UpdateChecker.context).startService(intent);
		// Nothing is posted to this looper: quitting it first lets loop return and the thread end.
		Looper.myLooper().quit();
		Looper.loop();
	}
}
