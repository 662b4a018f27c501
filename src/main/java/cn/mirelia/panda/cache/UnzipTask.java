/*
 * Runs on the thread started by AppUtil.unzipPackageAsync and extracts one material package into
 * CacheFiles.hiddenDir under its package name. It first clears ZipFileUtil.hasError and publishes
 * its listener in AppUtil.unzipListener, which ZipFileUtil calls when extraction ends.
 */
package cn.mirelia.panda.cache;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import com.common.util.MessageUtil;

import java.io.File;
import java.io.InputStream;

/**
 * 异步解压
 */
final class UnzipTask implements Runnable {

	private final UnzipCallback listener;
	private final RequestPandaPackage packageInfo;
	private final Context context;

	UnzipTask(final UnzipCallback listener, final RequestPandaPackage packageInfo, final Context context) {
		this.listener = listener;
		this.packageInfo = packageInfo;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			Looper.prepare();
			// Both shared statics are reset before each run so that state left by an earlier
			// extraction does not carry over.
			ZipFileUtil.hasError = false;
			AppUtil.unzipListener = this.listener;
			if ((null != this.packageInfo) && !TextUtils.isEmpty(this.packageInfo.getPackageName())) {
				// 如果是默认素材包, 则从assets直接解压
				boolean flag = false;
				String packageName = this.packageInfo.getPackageName();
				// Only sucaiyl is read from assets/pinda, and any other name is read from the
				// download folder as the name plus .zip.
				if (packageName.equals("sucaiyl")) {
					flag = true;
				}
				if (flag) {
					final InputStream input = this.context.getAssets().open(
							"pinda/" + this.packageInfo.getPackageName() + ".zip");
					ZipFileUtil.unzipStream(input, CacheFiles.hiddenDir + "/" + this.packageInfo.getPackageName());
				} else {
					final String path = CacheFiles.downloadDir + packageName;
					final File packageFile = new File(path);
					final String zipFile = packageFile.getPath() + ".zip";
					final String folder = CacheFiles.hiddenDir + "/" + packageName;
					ZipFileUtil.unzipFile(zipFile, folder);
				}
				// Looper.loop runs this thread's message queue and does not return until that
				// looper quits.
				Looper.loop();
			} else {
				// A null package or an empty name only shows a message, with no extraction and no
				// listener call.
				MessageUtil.init(this.context);
				MessageUtil.show("异常，包对象为null");
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
