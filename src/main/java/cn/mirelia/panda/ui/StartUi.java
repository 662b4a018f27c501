/*
 * On create, loads the saved user, creates the desktop shortcut and starts PandaServerTask. If a
 * username is saved, it shows the loading view and runs TopicLoadTask; otherwise StartDelayThread
 * runs. startMain hands a loaded list to StartMainThread.
 */
package cn.mirelia.panda.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.bean.RequestUser;

import java.util.List;

/**
 * 启动界面：获取服务器地址，已登录进入首页，否则1.5秒后进入登录方式页面
 */
public class StartUi extends BaseUi {
	/** 已保存的用户 */
	RequestUser user;
	/** 加载首页动态时显示 */
	View loadingView;

	/**
	 * 带着首页动态进入首页
	 */
	void startMain(List list) {
		new StartMainThread(this, list).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		loadingView = findViewById(R.id.loadingView);
		// 快捷方式打开本界面
		AppUtil.createDesktopShortcut(activity);
		user = PrefsHelper.getUser(activity);
		new PandaServerTask(this).execute();
		// A null or empty username counts as logged out.
		if (!TextUtils.isEmpty(user.getUsername())) {
			loadingView.setVisibility(View.VISIBLE);
			new TopicLoadTask(this).execute();
		} else {
			new StartDelayThread(this).start();
		}
	}
}
