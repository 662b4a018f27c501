/*
 * Sums the lengths of the entries directly inside CacheFiles.cacheDir, not descending into
 * subfolders, and passes the formatted total to sizeListener on this worker thread; a missing
 * directory sends nothing.
 */
package cn.mirelia.panda.cache;

import java.io.File;

/**
 * 缓存计算
 */
final class CacheSizeCalculator extends Thread {

	@Override
	public final void run() {
		super.run();
		File dir = new File(CacheFiles.cacheDir);
		if (dir.exists()) {
			long folderSize = 0;
			if (dir.isDirectory()) {
				File[] files = dir.listFiles();
				for (int i = 0; i < files.length; i++) {
					try {
						folderSize += files[i].length();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (CacheFiles.sizeListener != null) {
				CacheFiles.sizeListener.onSizeCalculated(CacheFiles
						.formatSize(folderSize));
			}
		}
	}
}
