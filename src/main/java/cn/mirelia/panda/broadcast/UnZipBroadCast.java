/*
 * Extracts a zip when a broadcast asks for it, with all the work done in onReceive. When the
 * "is_from_asset" extra is true, "zip_fileStr" names one of three bundled archives under the asset
 * folder pinda, which is streamed into a same-named folder of CacheFiles.hiddenDir; any other name
 * is ignored. Otherwise "zip_fileStr" is a file path and "out_pathStr" a folder relative to
 * hiddenDir, checked by resolveOutPath before extraction. Any exception is reported by sending
 * HANDLE_UNZIP_FAILED to PindaPkgUi's static handler.
 */
package cn.mirelia.panda.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.IOException;

import cn.mirelia.panda.ui.PindaPkgUi;
import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.cache.ZipFileUtil;

public class UnZipBroadCast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			boolean fromAsset = (Boolean) intent
					.getSerializableExtra("is_from_asset");
			String zipFileStr = (String) intent
					.getSerializableExtra("zip_fileStr");
			// 解压的文件是asset中的二级目录中的文件
			if (fromAsset) {
				if (zipFileStr.equals("jianlibao")) {
					ZipFileUtil.unzipStream(
							context.getAssets()
									.open("pinda/jianlibao.zip"), CacheFiles.hiddenDir
									+ "/jianlibao");
				} else if (zipFileStr.equals("1baozoupin")) {
					ZipFileUtil.unzipStream(
							context.getAssets()
									.open("pinda/1baozoupin.zip"),
							CacheFiles.hiddenDir + "/1baozoupin");
				} else if (zipFileStr.equals("girlslife")) {
					ZipFileUtil.unzipStream(
							context.getAssets()
									.open("pinda/girlslife.zip"),
							CacheFiles.hiddenDir + "/girlslife");
				}
			} else {
				String outPathStr = (String) intent
						.getSerializableExtra("out_pathStr");
				ZipFileUtil.unzipFile(zipFileStr, resolveOutPath(outPathStr));
			}
		} catch (Exception e) {
			// A malformed intent also lands here: unboxing a null "is_from_asset" or calling
			// equals on a null name throws, so it is reported as a failed unzip.
			e.printStackTrace();
			PindaPkgUi.handler.obtainMessage(
					PindaPkgUi.HANDLE_UNZIP_FAILED).sendToTarget();
		}

	}

	/**
	 * Joins outPathStr to hiddenDir and rejects it unless the canonical result is the root itself
	 * or lies inside it. The root gets a trailing separator before the prefix test, so a sibling
	 * such as hiddenDir2 doesn't pass. With root /sdcard/.PINDA, "abc" gives /sdcard/.PINDA/abc
	 * and passes, while "../abc" resolves to /sdcard/abc and throws. The joined path is returned,
	 * not the canonical one.
	 */
	private static String resolveOutPath(String outPathStr) throws IOException {
		String root = String.valueOf(CacheFiles.hiddenDir);
		String outPath = root + "/" + outPathStr;
		String basePath = new File(root).getCanonicalPath();
		String targetPath = new File(outPath).getCanonicalPath();
		if (!targetPath.equals(basePath)
				&& !targetPath.startsWith(basePath.endsWith(File.separator)
						? basePath : basePath + File.separator)) {
			throw new IOException("Output path outside unzip root: " + outPathStr);
		}
		return outPath;
	}
}
