/*
 * Cache-first image view. Each load call stores the url, default resource, decode size and cache
 * on the view, then either shows a cached bitmap or starts a RemoteImageTask that works on this
 * view.
 */
package com.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.control.callback.LoadListener;
import com.util.BitmapUtils;
import com.util.cache.ImageCache;

/**
 * 显示网络图片的ImageView：先从缓存取，缓存没有时用RemoteImageTask下载到缓存再显示。
 * 同一地址最多下载 MAX_LOADS 次，都失败后显示默认图片。
 */
public class RemoteImageView extends ImageView {

	/** 同一地址最多下载的次数 */
	static final int MAX_LOADS = 3;

	/** 下载时允许的网络 */
	public interface LoadPolicy {
		boolean isMobileAllowed();

		boolean isWifiAllowed();
	}

	public interface RequestListener {
		LoadPolicy getLoadPolicy();
	}

	RequestListener requestListener;
	ImageCache imageLoader;
	LoadListener callback;
	/** 当前要显示的地址 */
	String lastUrl;
	/** 默认图片，加载中和失败时显示 */
	Integer failResId = Integer.valueOf(0);
	/** 解码尺寸 */
	Integer imageSize = Integer.valueOf(0);
	/** 显示为圆形 */
	boolean forceLoad;
	boolean displayBlocked;
	boolean displayEnabled = true;
	boolean roundCorners;
	int cornerRadius;
	/** 最近一次显示成功的地址 */
	String failedUrl;
	AbsListView parentListView;
	int loadCount;
	View progressBar;
	/** lastUrl 已下载的次数 */
	int loads;

	public RemoteImageView(Context context) {
		super(context);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示图片
	 */
	public void loadImage(String url, int defRes, int size, ImageCache cache) {
		forceLoad = false;
		fetchImage(url, defRes, size, cache);
	}

	/**
	 * 显示圆形图片（头像）
	 */
	public void reloadImage(String url, int defRes, int size, ImageCache cache) {
		forceLoad = true;
		fetchImage(url, defRes, size, cache);
	}

	public void fetchImage(String url, int defRes, int size, ImageCache cache) {
		loadImageWithProgress(url, defRes, size, cache, false);
	}

	/**
	 * 缓存中有则直接显示，否则下载；showProgress 时下载期间显示 progressBar
	 */
	public void loadImageWithProgress(String url, int defRes, int size, ImageCache cache, boolean showProgress) {
		if (url == null) {
			url = "";
		}
		// A new url resets the attempt counter, so the limit applies to each address separately.
		if (!url.equals(lastUrl)) {
			lastUrl = url;
			loads = 0;
		}
		failResId = Integer.valueOf(defRes);
		imageSize = Integer.valueOf(size);
		imageLoader = cache;
		// A null cache or an empty url skips the lookup and goes straight to the attempt check.
		Bitmap bitmap = cache == null || url.length() == 0 ? null : cache.getBitmap(url, size);
		if (bitmap != null) {
			loads = 0;
			// forceLoad, which reloadImage sets, selects the circular version of the bitmap.
			setImageBitmap(forceLoad ? BitmapUtils.toCircle(bitmap) : bitmap);
			failedUrl = url;
			return;
		}
		// Example: after three failed downloads of one url, the fourth call shows the default
		// image and starts no task until the url changes or a cache hit resets loads.
		if (loads >= MAX_LOADS) {
			setPlaceholderImage();
			return;
		}
		loads++;
		new RemoteImageTask(this, getContext(), showProgress).execute(url);
	}

	/**
	 * 没有默认图片时保留当前显示的内容
	 */
	void setPlaceholderImage() {
		if (failResId.intValue() != 0) {
			setImageResource(failResId.intValue());
		}
	}

	void endLoadAnim() {
		clearAnimation();
	}
}
