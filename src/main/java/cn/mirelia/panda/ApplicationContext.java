/*
 * Sets up process-wide services when the app process starts and hands them out afterwards through
 * a static singleton: cache directories, a disk image cache, the database, emoji loading,
 * Universal Image Loader with two display presets, a five-thread executor, and the Tencent and
 * Weibo SDK objects. onCreate stores the singleton first. Before it runs, getInstance returns null
 * and initDB throws. Activities registered through addActivity are finished together, either on
 * logout in closeAllActivity or on a crash in uncaughtException, and both paths then end the
 * process.
 */
package cn.mirelia.panda;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.cache.SessionCleaner;
import cn.mirelia.panda.ui.LoginTypeUi;
import cn.mirelia.panda.ui.StartUi;

import com.util.CacheHolder;
import com.util.cache.DiskImageCache;
import com.util.cache.ImageCache;
import com.common.util.IntentLauncher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.qzone.Albums;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApplicationContext extends Application implements
		Thread.UncaughtExceptionHandler {

	/**
	 * Directory name handed to CacheFiles in onCreate before the cache directories are created.
	 */
	public static final String appFileDir = "cn.mirelia.mirelia";

	public static final int RELATION_YGZ = 1; // 已关注
	public static final int RELATION_NOGZ = 2; // 未关注
	public static final int RELATION_XHGZ = 3; // 相互关注
	public static final int RELATION_MYSELF = 0; // 自己
	public static final int RELATION_NOPANDAUSER = -1;

	/**
	 * Mutable statics shared by every caller in the process; both mode values start at 1 and
	 * TAG_IS_MYSELF starts true.
	 */
	public static int TAG_MYSELF_MODE = 1;
	public static int TAG_PERSON_MODE = 1;

	public static boolean TAG_IS_MYSELF = true;

	/** 头像（圆形）与作品图片的显示选项 */
	public DisplayImageOptions headOptions;
	public DisplayImageOptions topicOptions;

	/**
	 * Null until initDB runs from onCreate.
	 */
	public static com.data.DbManager db;

	/**
	 * Created with the object, so it exists before onCreate; after reset it is null and
	 * getExecutors returns null.
	 */
	private ExecutorService mExecutors = Executors.newFixedThreadPool(5);

	/**
	 * Reads instance, so it must run after onCreate has set it; onCreate calls it once, after the
	 * image cache is registered.
	 */
	public static void initDB() {
		db = com.data.DbManager.open(instance.getApplicationContext(), "cn.mirelia.mirelia.db", new DatabaseUpgrader());
	}

	public static ApplicationContext getInstance() {
		return instance;
	}

	static ApplicationContext instance;
	/**
	 * Weak references let registered listeners be garbage collected without unregistering; cleared
	 * entries are pruned only by unregisterOnLowMemoryListener.
	 */
	private ArrayList<WeakReference<LowMemoryListener>> mLowMemoryListeners;
	private ImageCache mCacheInterface;
	private int mVersionCode;

		private AuthInfo mAuthInfo;
    // QQ分享 --start
 	private Tencent mTencent;
 	private QQAuth mQQAuth;
 	private QQShare mQQShare;
 	private Albums mAlbums;
 	// QQ分享 --end
	
	
	private List<Activity> activityList = new LinkedList<Activity>();

	/**
	 * There is no duplicate check, and this class never removes entries, so the list keeps a
	 * strong reference to each added activity.
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}


	/**
	 * Signs out of QQ. When context is non-null it also signs out of Tencent and wipes the saved
	 * user-info preferences and all web cookies. It then marks the session logged out, finishes
	 * every tracked activity, starts the login screen and ends the process.
	 */
	public void closeAllActivity(Context context) {
		
		mQQAuth.logout(this);
		
		if (context != null) {
			ApplicationContext.getInstance().logoutTencent();
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					"com_mirelia_panda_USERINFO", MODE_APPEND);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
			// CookieSyncManager.getInstance throws unless createInstance has been called first, so
			// this order must stay.
			CookieSyncManager.createInstance(context);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeAllCookie();
		}
		SessionCleaner.setLoggedOut(context, true);
		SessionCleaner.clearUserInfo(context);
		for (Activity activity : activityList) {
			activity.finish();
		}
		IntentLauncher.INSCANCE.startActivity(context, LoginTypeUi.class);

		// Ends the process, so the caller never gets control back.
		System.exit(0);
	}

	public int getActivityCount() {
		return activityList.size();
	}
	
	/**
	 * Returns the live list, so changes made by a caller alter what closeAllActivity and
	 * uncaughtException finish.
	 */
	public List<Activity> getActivityList() {
		return activityList;
	}

	// 微博认证 --start
	public AuthInfo getAuthInfo() {
		return mAuthInfo;
	}

	// 微博认证 --end

	public ImageCache getCacheManager() {
		// Built on first call and reused; onCreate makes that first call when it registers the
		// cache with CacheHolder, after CacheFiles has been set up.
		if (mCacheInterface == null) {
			mCacheInterface = new DiskImageCache();
			mCacheInterface.setDirectory(CacheFiles.cacheDir);
		}
		return mCacheInterface;
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public ExecutorService getExecutors() {
		return mExecutors;
	}

	// QQ分享 ---start
	public QQShare getQQShareInfo() {
		return mQQShare;
	}
	
	// QQ分享 ---end
	
	// QQ专辑 ---start
		public Albums getQQAlbums() {
			return mAlbums;
		}
	
	// QQ专辑 ---end

	// QQ认证 ---start
	public QQAuth getQQAuthInfo() {
		return mQQAuth;
	}
	
   // QQ认证 ---end
	
	public Tencent getTencent() {
		return mTencent;
	}

	/**
	 * Zero until onCreate reads it through AppUtil.
	 */
	public int getVersionCode() {
		return mVersionCode;
	}

	public void logoutTencent() {
		// mTencent is null until onCreate assigns it, so calls made earlier do nothing.
		if (mTencent != null){
			mTencent.logout(this);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else because later steps, such as getCacheManager via getInstance
		// and initDB, read it.
		instance = this;
		// Debuggable builds keep the platform's default crash handling; other builds route crashes
		// to uncaughtException.
		if (!AppUtil.isDebuggable(this))
			Thread.setDefaultUncaughtExceptionHandler(this);
		// Constructed with the directory name ahead of createDirs and of getCacheManager, which
		// reads CacheFiles.cacheDir.
		new CacheFiles(appFileDir);
		CacheFiles.createDirs();
		mVersionCode = AppUtil.getVersionCode(instance);
		mLowMemoryListeners = new ArrayList<WeakReference<LowMemoryListener>>();
		CacheHolder.setCache(ApplicationContext.getInstance().getCacheManager());
		initDB();
		// Emoji loading runs on a background thread, so it may still be running when onCreate
		// returns.
		getEmojis();
		// Universal Image Loader must be initialised before any image is displayed with the
		// options built below.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Avatars show one placeholder drawable while loading, for an empty URI and on failure,
		// are cached in memory and on disk, and are drawn as circles.
		headOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.logo_hui)
				.showImageForEmptyUri(R.drawable.logo_hui).showImageOnFail(R.drawable.logo_hui)
				.cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();
		// Same as headOptions but with a different placeholder and no circular displayer.
		topicOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.main_picbg)
				.showImageForEmptyUri(R.drawable.main_picbg).showImageOnFail(R.drawable.main_picbg)
				.cacheInMemory(true).cacheOnDisk(true).build();
		
		
		// QQ KEY-ID
		String appid = "YOUR_QQ_APP_ID";
		mTencent = Tencent.createInstance(appid, this);
		
		// The third argument is the OAuth redirect address and the fourth a comma-separated list
		// of requested scopes.
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",   // 微博认证
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,"
				+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
				+ "follow_app_official_microblog," + "invitation_write");
		
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this);		// QQ登录，分享，专辑
	
		// Share and album helpers exist only when QQ auth yields a token; otherwise getQQShareInfo
		// and getQQAlbums return null.
		if (mQQAuth != null && mQQAuth.getQQToken() !=null) {
			mQQShare = new QQShare(this, mQQAuth.getQQToken());
			mAlbums = new Albums(this, mQQAuth.getQQToken());
		}
		
	}

	/**
	 * Finishes every tracked activity, relaunches the start screen and kills the process.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		System.out.println("app dead!");
		for (Activity activity : activityList) {
			activity.finish();
		}
		// restart from the start screen in a fresh task
		Intent intent = new Intent(this, StartUi.class);
		// NEW_TASK is required when starting an activity from the Application context, and
		// CLEAR_TASK drops whatever remains of the old task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		System.exit(0);
	}

	/**
	 * Null is ignored; the same listener can be added more than once, and unregistering removes
	 * every copy.
	 */
	public void registerOnLowMemoryListener(LowMemoryListener listener) {
		if (listener != null) {
			mLowMemoryListeners.add(new WeakReference<LowMemoryListener>(
					listener));
		}
	}

	/**
	 * Already-submitted tasks still run after shutdown. A second call does nothing because of the
	 * null check.
	 */
	public void reset() {
		if (mExecutors != null) {
			mExecutors.shutdown();
			mExecutors = null;
		}
	}

	/**
	 * Removes every entry for listener and every cleared reference in one pass; i advances only
	 * when an entry stays, because remove shifts later entries down. Example: [A, cleared, B] with
	 * listener B: A stays (i becomes 1), the cleared entry is removed, then B, now at index 1, is
	 * removed, leaving [A].
	 */
	public void unregisterOnLowMemoryListener(LowMemoryListener listener) {
		if (listener != null) {
			int i = 0;
			while (i < mLowMemoryListeners.size()) {
				final LowMemoryListener l = mLowMemoryListeners.get(i).get();
				if (l == null || l == listener) {
					mLowMemoryListeners.remove(i);
				} else {
					i++;
				}
			}
		}
	}

	/**
	 * Runs EmojiLoader on a new thread rather than the executor, so reset does not affect it.
	 */
	private void getEmojis() {
		new Thread(new EmojiLoader(this)).start();
	}
}
