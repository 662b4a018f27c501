/*
 * Starts download tasks and holds the state they all share through static fields: listener gets
 * every task's callbacks and cancelled is polled by every running copy loop. listener must be set
 * before download, since a task reads it while running.
 */
package cn.mirelia.panda.cache;

import android.content.Context;

import java.net.URL;

/**
 * download manager
 */
public final class Downloader {
	
	/** 是否中断 **/
	public static boolean cancelled = false;

	/** context **/
	private static Context context;
	/** Downloader实例对象 **/
	private static Downloader instance;
	/** 文件地址 **/
	private URL url = null;
	/** 下载回调 **/
	public static DownloadListener listener; 
	
	public static synchronized Downloader getInstance(Context mContext) {
		context = mContext;
		if (instance == null) {
			instance = new Downloader();
		}
		return instance;
	}

	/**
	 * 下载文件
	 * 
	 * @param apkUrl
	 *            下载地址
	 * @param filePath
	 *            文件保存路径
	 */
	public final void download(String apkUrl, String filePath) {
		new DownloadTask(this, apkUrl, filePath).execute();
	}
}
