/*
 * Keeps the app's storage layout as static paths under the external storage root and offers file
 * helpers built on them. The constructor fills every path field from a root name, so one instance
 * must be created before createDirs, any helper here, DownloadTask or CacheSizeCalculator reads
 * them; until then they are null. Camera, gallery and crop helpers start activities for result,
 * and the size check reports through sizeListener.
 */
package cn.mirelia.panda.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.util.DeviceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：CacheFiles.java
 *
 */
public final class CacheFiles {
	
	/** SD卡根目录 **/
	public static final String externalDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/** 根目录名称 **/
	public static String rootName;
	/** 根目录 **/
	public static String rootDir;
	/** 缓存目录 **/
	public static String cacheDir;
	/** 图片文件目录 **/
	public static String imageDir;
	/** 用户目录 **/
	public static String userDir;
	/** 隐藏数据目录 **/
	public static String hiddenDir;
	/** 拍照目录 **/
	public static String takePhotoDir;
	/** 下载待安装目录 **/
	public static String downloadDir;
	/** 监听 **/
	public static SizeListener sizeListener;
	/** 缓存长度 **/
	public static long cachedLength;
	
	private static int counter;
	
	static {
		counter = 0;
		cachedLength = 0;
	}
	
	/**
	 * Writes the shared static fields, so the latest instance decides the paths for all callers.
	 * With root "panda", cacheDir ends in "/panda/.CACHE" and takePhotoDir in
	 * "/panda/IMAGE/TAKEPHOTO"; userDir and downloadDir end with a slash, so names are appended to
	 * them directly.
	 */
	public CacheFiles(String root) {
		rootName = root;
		rootDir = externalDir + "/" + rootName;
		cacheDir = rootDir + "/.CACHE"; 
		imageDir = rootDir + "/IMAGE";
		userDir = rootDir + "/潘哒/";
		hiddenDir = rootDir + "/.PINDA";
		takePhotoDir = imageDir + "/TAKEPHOTO";
		downloadDir = rootDir + "/DOWNLOAD/";
	}

	/**
	 * 文件格式化
	 * @param fileS
	 * @return
	 */
	public static String formatSize(long fileS) {
		// Picks the unit by comparing with 1024, 1024² and 1024³ and divides by that power. "#.00"
		// gives two decimals and drops a zero integer part: 1536 gives "1.50K", 500 gives
		// "500.00B", 0 gives ".00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}
	
	/**
	 * 读取表情文件列表
	 * @param context
	 * @return
	 */
	public static List<String> readEmojiList(Context context) {
		// Reads the asset named emoji as UTF-8, one entry per line. On IOException it returns
		// null, not the lines read so far, so callers must check for null.
		List<String> nameList = null;
		try {
			nameList = new ArrayList<String>();
			AssetManager am = context.getResources().getAssets();
			try (InputStream is = am.open("emoji");
					BufferedReader br = new BufferedReader(
	        		new InputStreamReader(is, "UTF-8"))) {
	        String line = null;
	        while ((line = br.readLine()) != null) {
	        	nameList.add(line);
	        }
			}
		} catch (IOException e) {
			e.printStackTrace();
			nameList = null;
		}
        return nameList;
	}

	/**
	 * 创建目录
	 */
	public static void createDirs() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File file = new File(rootDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(cacheDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(imageDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(userDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(takePhotoDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(downloadDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(hiddenDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		} 
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 *            图片uri
	 * @param widthVal
	 *            宽度
	 * @param heightVal
	 *            高度
	 */
	public static void cropImage(Uri uri, Context context, int widthVal,
			int heightVal) {
		// Asks a crop activity for a 1:1 crop scaled to widthVal by heightVal and written as JPEG
		// to the crop file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", widthVal);
		intent.putExtra("outputY", heightVal);

		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);

		intent.putExtra("return-data", false); // 是否将数据保留在Bitmap中返回
		// createCropFile returns null when the SD card is not mounted: then there is nowhere to
		// crop to, and no crop is asked for.
		File cropFile = createCropFile();
		if (cropFile == null) {
			return;
		}
		intent.putExtra("output", Uri.fromFile(cropFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// context must be an Activity or the cast throws ClassCastException; the result comes back
		// to its onActivityResult with request code 37.
		intent.putExtra("noFaceDetection", true);

		((Activity) context).startActivityForResult(intent,
				37);
	}
	
	/**
	 * set size listener
	 * @param listener
	 */
	public static void setSizeListener(SizeListener listener) {
		sizeListener = listener;
	}

	/**
	 * delete file on exit
	 * @param file
	 */
	public static void deleteFileOnExit(File file) {
		// A plain file is only registered for deletion at VM exit. For a directory the method
		// recurses into each entry, then deletes it at once; a subdirectory's delete can succeed
		// because the recursion emptied it first. The starting directory itself is kept.
		if (!file.isDirectory()) {
			file.deleteOnExit();
		} else {
			File[] files = file.listFiles();
			for (File temp : files) {
				deleteFileOnExit(temp);
				temp.delete();
			}
		}
	}
	
	/**
	 * judge file is exists
	 * @param fileName
	 * @return
	 */
	public static boolean isFileExists(String fileName) {
		// fileName is appended to rootDir with no separator, so it needs a leading slash: "/IMAGE"
		// checks rootDir + "/IMAGE".
		File target = new File(rootDir + fileName);
		return target.exists();
	}
	
	/**
	 * calculate the cache size
	 */
	public static void calculateCacheSize() {
		new CacheSizeCalculator().start();
	}

	/**
	 * 拍照
	 */
	public static void captureImage(Context context) {
		// The camera writes to the fixed file camera.jpg in takePhotoDir, so each capture replaces
		// the last; the result returns with request code 36.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File file = new File(takePhotoDir, "/camera.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		((Activity) context).startActivityForResult(intent,
				36);
	}

	/**
	 * delete files
	 * 
	 * @param f
	 */
	private static void deleteFolder(File f) {

		// Deletes depth first, since File.delete fails on a non-empty directory. A missing path is
		// left alone.
		if (f.isFile()) {
			f.delete();
		} else if (f.isDirectory()) {
			File[] files = f.listFiles();
			if (files == null || files.length == 0) {
				f.delete();
				return;
			}
			for (int i = 0; i < files.length; i++) {
				deleteFolder(files[i]);
			}
			f.delete();
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 *            需要删除的路径
	 */
	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 创建裁剪图片的文件
	 * 
	 * @return
	 */
	private static File createCropFile() {
		// Returns null when the card is not mounted; otherwise crop_pic.jpg in takePhotoDir,
		// reused if present, even after an IOException.
		File file = null;
		if (DeviceUtils.isSdCardMounted()) {
			file = new File(takePhotoDir, "crop_pic.jpg");
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 从相册选择相片
	 */
	public static void pickImage(Context context) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		Intent chooser = Intent.createChooser(intent, null);
		((Activity) context).startActivityForResult(chooser, 35);
	}

	/**
	 * delete root entry
	 * 
	 * @param path
	 */
	public static void deleteRootEntry(String path) {
		File file = new File(rootDir + path);
		deleteFolder(file);
	}

	/**
	 * 获得缩略图路径
	 * 
	 * @param tag
	 * @return
	 */
	public static String getThumbnailPath(String tag) {
		// The user id is the text before the first underscore: tag "42_a.jpg" gives hiddenDir +
		// "/42/150/42_a.jpg". A tag with no underscore makes indexOf return -1 and substring throw
		// StringIndexOutOfBoundsException.
		int index = tag.indexOf("_");
		String userId = tag.substring(0, index);
		StringBuilder buffer = new StringBuilder(hiddenDir);
		buffer.append("/").append(userId).append("/150/").append(tag);
		return buffer.toString();
	}
}
