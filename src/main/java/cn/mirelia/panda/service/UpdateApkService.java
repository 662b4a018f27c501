/*
 * Service that downloads an update package from the UPDATE_URL extra on a background thread. The
 * static status field blocks a second download while one runs. ApkDownloadListener clears it and
 * stops the service when the download ends.
 */
package cn.mirelia.panda.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.mirelia.panda.cache.Downloader;

/**
 * 下载新版本安装包（UPDATE_URL）到下载目录，下载完成后请求安装
 */
public class UpdateApkService extends Service {

	/** 1 为正在下载 */
	private static int status;

	public static int getStatus() {
		return status;
	}

	static void setStatus(int value) {
		status = value;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra("UPDATE_URL");
		// A missing URL, or a download already running (status 1), drops the request;
		// START_NOT_STICKY keeps the system from restarting the service for it.
		if (url == null || status == 1) {
			return START_NOT_STICKY;
		}
		// Set before the thread starts, so a quick second start is rejected.
		status = 1;
		new Thread(new UpdateApkRunnable(this, url)).start();
		return START_NOT_STICKY;
	}

	/**
	 * 安装包保存为 下载目录/包名.apk
	 */
	void downloadApk(Context context, String url) {
		// The listener is static on Downloader, so it is set before download begins; both calls
		// use the same package-name file name.
		Downloader.listener = new ApkDownloadListener(this, context.getPackageName() + ".apk");
		Downloader.getInstance(context).download(url, context.getPackageName() + ".apk");
	}
}
