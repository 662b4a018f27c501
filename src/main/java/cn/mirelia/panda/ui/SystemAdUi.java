/*
 * A full-screen advertisement. It reads a RequestSysAd and a topic list from the launching Intent,
 * then shows the large image through the shared Universal Image Loader with memory and disk
 * caching. It also starts a second load of the same URL whose callbacks go to AdImageLoadListener.
 * Clicks go to AdClickListener, and startLoadThread and markAdOpened are package-visible for these
 * helper classes.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestSysAd;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.cache.PrefsHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SystemAdUi extends BaseUi{
	RequestSysAd systemAd;
	List<RequestTopic> trendList;
	private ImageLoader imageLoader;
	Intent intent;
	boolean adOpened;
	private ImageView adImage;
	RequestUser currentUser;
	private DisplayImageOptions displayOptions;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_ad);
		currentUser = PrefsHelper.getUser(activity);
		// "system_ad" must be present, because its image URL is read without a null check below.
		systemAd = (RequestSysAd) getIntent().getSerializableExtra("system_ad");
		trendList = (List<RequestTopic>) getIntent().getSerializableExtra("trend_list");
		imageLoader = ApplicationContext.getInstance().getImageLoader();
		// resetViewBeforeLoading clears the view before each load, so a stale image is not shown.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
		adImage = (ImageView) findViewById(R.id.adBigImg);
		adImage.setOnClickListener(adClickListener);
		imageLoader.displayImage(systemAd.getImage_large_url(), adImage, displayOptions);
		imageLoader.loadImage(systemAd.getImage_large_url(), new AdImageLoadListener(this));
	}
	private View.OnClickListener adClickListener = new AdClickListener(this);
	void startLoadThread() {
		// Every call starts a new thread; nothing guards against repeated calls.
		new AdLoadThread(this).start();
	}
	void markAdOpened() {
		adOpened = true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This only delegates, so back and other keys behave as in BaseUi.
		return super.onKeyDown(keyCode, event);
	}
}
