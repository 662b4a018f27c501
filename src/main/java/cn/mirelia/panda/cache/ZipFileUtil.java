/*
 * Extracts material package zips and finds their images. unzipStream and unzipFile share one loop:
 * each entry is resolved under the output folder, checked by isInsideDirectory and written out,
 * and the static AppUtil.unzipListener is told when the loop ends either way. hasError records a
 * failure for readers after the call, and UnzipTask resets it. filterFilesByType and
 * resolveImagePath work on the extracted tree, listing the 150 folder and mapping a picture to its
 * 1080 version.
 */
package cn.mirelia.panda.cache;

import android.util.Log;

import com.util.ListUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 检索及解压素材包文件的工作类
 */
public final class ZipFileUtil {

	/**
	 * 指示解压操作是否已出现异常
	 */
	public static boolean hasError;

	/**
	 * 应用自带的素材包名称
	 */
	public static String defaultZipName = "sucaiyl.zip";

	/**
	 * 将路径中的150换成1080, 若该图片不存在则换用另一后缀(.png/.jpg)
	 * 
	 * @param destPath
	 *            具体图片路径
	 * @return 处理后的图片路径
	 */
	public static String resolveImagePath(final String destPath) {
		String path = destPath;
		// destPath must have at least 4 characters, and its last four are taken as the extension,
		// such as .png.
		final String suffix = destPath.substring(destPath.length() - 4, destPath.length());
		// The 150 folder is swapped for the 1080 one: ".../pkg/150/a.png" becomes ".../pkg/1080/a.png".
		path = path.replaceFirst("/150/", "/1080/");
		if (suffix.equals(".png")) {
			if (!(new File(path).exists())) {
				// The other extension is returned without checking whether that file exists.
				path = path.replace(".png", ".jpg");
			}
		} else {
			if (suffix.equals(".jpg")) {
				if (!(new File(path)).exists()) {
					path = path.replace(".jpg", ".png");
				}
			}
		}
		return path;
	}

	/**
	 * 根据类型区分并返回的文件列表
	 * 
	 * @param type
	 *            分类: 1-CJ、2-JS、3-DJ、其他-DB
	 * @param packageFolder
	 *            素材包目录名
	 * @return 指定类型的列表, 目录下没有文件时为null
	 */
	public static List<File> filterFilesByType(final int type, final String packageFolder) {
		final List<File> result = new ArrayList<File>();
		// Files come only from the package's 150 folder.
		final List<File> files = listPackageFiles(packageFolder);
		// Returns null when that folder is empty or missing, but an empty list when files exist
		// and none of them match.
		if (!(ListUtils.isEmpty(files))) {
			for (final File file : files) {
				String path = file.getPath();
				switch (type) {
				case 1:// CJ
					// The tag is searched in the whole path, folders included, so a file named
					// a_cj_01.png matches type 1.
					if (path.contains("_cj_")) {
						result.add(file);
					}
					break;
				case 2:// JS
					if (path.contains("_js_")) {
						result.add(file);
					}
					break;
				case 3:// DJ
					if (path.contains("_dj_")) {
						result.add(file);
					}
					break;
				// Any type other than 1, 2 or 3, such as 0, selects _db_ files.
				default:// DB
					if (path.contains("_db_")) {
						result.add(file);
					}
					break;
				}
			}
		} else {
			Log.d("ZipFileUtil", "指定目录下没有文件");
			return null;
		}
		return result;
	}

	/**
	 * 解压压缩文件包到指定路径下
	 * 
	 * @param inputStream
	 *            输入流
	 * @param outputDirectory
	 *            目标路径
	 */
	@SuppressWarnings("deprecation")
	public static void unzipStream(final InputStream inputStream, final String outputDirectory) {
		ZipInputStream inZip = null;
		try {
			inZip = new ZipInputStream(inputStream);
			ZipEntry zipEntry = null;
			String szName = "";

			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					// Directory entry names end in a slash, which is cut off before the folder
					// path is built.
					szName = szName.substring(0, szName.length() - 1);
					final File folder = new File(outputDirectory + File.separator + szName);
					// An entry whose canonical path falls outside the output folder, such as one
					// named ../x, is skipped and the loop goes on.
					if (!isInsideDirectory(folder, outputDirectory)) {
						continue;
					}
					folder.mkdirs();
				} else {
					final File file = new File(outputDirectory + File.separator + szName);
					if (!isInsideDirectory(file, outputDirectory)) {
						continue;
					}
					// A zip need not list a file's folders before it.
					file.getParentFile().mkdirs();
					file.createNewFile();
					// 获取文件的输出流
					final FileOutputStream out = new FileOutputStream(file);
					int len;
					final byte[] buffer = new byte[1024];
					// 读取(字节)字节到缓冲区
					while ((len = inZip.read(buffer)) != -1) {
						// 从缓冲区(0)位置写入(字节)字节
						out.write(buffer, 0, len);
						out.flush();
					}
					out.close();
				}
			}
		} catch (final Exception e) {
			// Any failure stops the remaining entries, and files already written stay on disk.
			hasError = true;
			e.printStackTrace();
		} finally {
			try {
				inZip.close();
				// The listener is called after both success and failure, so it has to read
				// hasError to tell them apart.
				if (AppUtil.unzipListener != null) {
					AppUtil.unzipListener.onUnzipFinished();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 解压压缩文件包到指定路径下
	 * 
	 * @param zipFileString
	 *            压缩包路径
	 * @param outputDirectory
	 *            目标路径
	 */
	@SuppressWarnings("deprecation")
	public static void unzipFile(final String zipFileString, final String outputDirectory) {
		ZipInputStream inZip = null;
		try {
			inZip = new ZipInputStream(new FileInputStream(zipFileString));
			ZipEntry zipEntry = null;
			String szName = "";
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				final long compressedSize = zipEntry.getCompressedSize();
				if (zipEntry.isDirectory()) {
					// 获取部件的文件夹名
					szName = szName.substring(0, szName.length() - 1);
					final File folder = new File(outputDirectory + File.separator + szName);
					if (!isInsideDirectory(folder, outputDirectory)) {
						continue;
					}
					folder.mkdirs();
				} else {

					final File file = new File(outputDirectory + File.separator + szName);
					if (!isInsideDirectory(file, outputDirectory)) {
						continue;
					}
					// A zip need not list a file's folders before it.
					file.getParentFile().mkdirs();
					file.createNewFile();
					// 获取文件的输出流
					final FileOutputStream out = new FileOutputStream(file);
					int len;
					final byte[] buffer = new byte[1024];
					// 读取(字节)字节到缓冲区
					while ((len = inZip.read(buffer)) != -1) {
						// 从缓冲区(0)位置写入(字节)字节
						out.write(buffer, 0, len);
						out.flush();
					}
					out.close();
				}
			}
		} catch (final Exception e) {
			hasError = true;
			e.printStackTrace();
		} finally {
			try {
				// inZip stays null when the zip file cannot be opened.
				if (inZip != null) {
					inZip.close();
				}
				if (AppUtil.unzipListener != null) {
					AppUtil.unzipListener.onUnzipFinished();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 判断文件是否位于指定目录之内
	 */
	private static boolean isInsideDirectory(final File file, final String directory) throws IOException {
		// Canonical paths resolve .. segments and symbolic links before the comparison.
		final String base = new File(directory).getCanonicalPath();
		final String target = file.getCanonicalPath();
		// The separator is added so that a sibling such as /x/pkg2 is not taken as inside /x/pkg.
		final String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	/**
	 * 列出指定包文件夹中的各个素材文件(150下的分辨率图片)
	 * 
	 * @param packageFolder
	 *            素材包目录名
	 * @return 文件列表, 没有文件时为空列表
	 */
	private static List<File> listPackageFiles(final String packageFolder) {
		final List<File> result = new ArrayList<File>();
		// Only the 150 resolution folder is listed, and the 1080 files are reached through
		// resolveImagePath.
		String folderPath = CacheFiles.hiddenDir + "/" + packageFolder + "/150";
		final File folder = new File(folderPath);
		final File[] files = folder.listFiles();
		// listFiles returns null for a missing folder, which leaves the list empty here.
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				result.add(files[i]);
			}
		}
		return result;
	}

}
