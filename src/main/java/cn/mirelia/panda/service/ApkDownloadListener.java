/*
 * Ends an update download for UpdateApkService. On success it asks the system to open the saved
 * package file for install. On success or failure it resets the service status to 0 and stops the
 * service. Progress is ignored.
 */
package cn.mirelia.panda.service;

import android.content.Intent;
import android.net.Uri;

import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.cache.DownloadListener;

import java.io.File;

/**
 * 安装包下载结束：成功时请求安装，之后结束服务
 */
final class ApkDownloadListener extends DownloadListener {
	final UpdateApkService service;
	private final String fileName;

	ApkDownloadListener(UpdateApkService service, String fileName) {
		this.service = service;
		this.fileName = fileName;
	}

	@Override
	public final void onSuccess() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The path is downloadDir joined directly to the file name, so downloadDir must end with a
		// separator.
		intent.setDataAndType(Uri.fromFile(new File(CacheFiles.downloadDir + fileName)),
				"application/vnd.android.package-archive");
		// Starting an activity from a Service context needs NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
		finish();
	}

	@Override
	public final void onProgress(int percent) {
	}

	@Override
	public final void onFailure() {
		finish();
	}

	private void finish() {
		// Status 0 lets UpdateApkService accept the next start request.
		UpdateApkService.setStatus(0);
		service.stopSelf();
	}
}
