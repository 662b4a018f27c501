/*
 * Holds one image URL and loads it through RemoteImageView with the application's cache manager.
 * It finds the cached copy under CacheFiles.cacheDir, named by the MD5 hex that BitmapFilter.hash
 * gives for the URL.
 */
package com.tomdignan.remoteimage;

import android.content.Context;
import android.util.AttributeSet;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.cache.CacheFiles;

import com.control.RemoteImageView;
import com.util.BitmapFilter;

import java.io.File;

/**
 * 显示作品大图：先设地址，再开始加载；图片原尺寸解码。
 */
public class LoadImageView extends RemoteImageView {

	/**
	 * Null until setImageUrl is called, and null again after reset; startLoad and getImagePath
	 * both read it.
	 */
	private String imageUrl;

	public LoadImageView(Context context) {
		super(context);
	}

	public LoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 忘掉上一张图片的地址（列表复用时）
	 */
	public void reset() {
		imageUrl = null;
	}

	public void setImageUrl(String url) {
		imageUrl = url;
	}

	public void startLoad() {
		// Passes whatever imageUrl holds at this moment, so setImageUrl must come before this
		// call.
		loadImage(imageUrl, 0, 0, ApplicationContext.getInstance().getCacheManager());
	}

	/**
	 * 图片在缓存中的文件路径，尚未下载时为null
	 */
	public String getImagePath() {
		if (imageUrl == null) {
			return null;
		}
		File file = new File(CacheFiles.cacheDir + '/' + BitmapFilter.hash(imageUrl.getBytes()));
		return file.exists() ? file.getPath() : null;
	}
}
