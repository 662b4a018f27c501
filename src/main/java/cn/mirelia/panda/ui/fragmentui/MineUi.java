/*
 * Shows a user's attention and fans lists as two tabs, using the same hide-or-show fragment
 * switching as the friend screen. The "flag" and "user_id" extras choose the starting tab and the
 * user whose lists are loaded. Each fragment is created on first use with that user id in its
 * arguments. Tab and back clicks go to separate listener objects that are built with this
 * activity.
 */
package cn.mirelia.panda.ui.fragmentui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import com.util.ListUtils;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.fragment.AttentionFragment;
import cn.mirelia.panda.ui.fragment.FansFragment;
import cn.mirelia.panda.wxapi.PersonalUi;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class MineUi extends FragmentActivity {

	TextView tabBar;

	TextView tab1View;

	private TextView tab2View;

	private FragmentManager fragmentManager;

	private String currentFragmentTag = "";

	/**
	 * Holds the view id of the visible tab (R.id.tab1 or R.id.tab2); it stays 0 until onCreate
	 * picks one.
	 */
	public int currentModule;

	private long userId;
	
	public String TAG = "MineUi";
	
	private int flag = 0;

	private View.OnClickListener tabClickListener = new TabClickListener(this);

	private View.OnClickListener backClickListener = new BackClickListener(this);

	// Hides the current fragment and shows the requested one, creating it with the user id on first use.
	void switchFragment(int curFragment, int preFragment) {

		if (curFragment == preFragment) {
			return;
		}

		String curFragmentTag = "fragment" + curFragment;

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		Fragment preFragmentLayout = fragmentManager
				.findFragmentByTag(currentFragmentTag);
		if (preFragmentLayout != null) {
			fragmentTransaction.hide(preFragmentLayout);
		}

		Fragment curFragmentLayout = fragmentManager
				.findFragmentByTag(curFragmentTag);
		if (curFragmentLayout != null) {
			fragmentTransaction.show(curFragmentLayout);
		} else {
			switch (curFragment) {
			case R.id.tab1:
				curFragmentLayout = new AttentionFragment();
				break;
			case R.id.tab2:
				curFragmentLayout = new FansFragment();
				break;
			}
			// Every newly created fragment gets the user id under "user_id"; a fragment that was
			// added before keeps the arguments it was created with.
			Bundle b = new Bundle();
			b.putSerializable("user_id", userId);
			curFragmentLayout.setArguments(b);
			fragmentTransaction.add(R.id.fragment_layout,
					curFragmentLayout, curFragmentTag);
		}
		currentFragmentTag = curFragmentTag;
		fragmentTransaction.commit();
		currentModule = curFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PersonalUi.returnMode = 6;
		ApplicationContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_mine);
		fragmentManager = getSupportFragmentManager();

		// Both extras are cast and unboxed directly, so the intent must carry "flag" as an Integer
		// and "user_id" as a Long; a missing one throws NullPointerException here.
		flag = (Integer) getIntent()
				.getSerializableExtra("flag");

		userId = (Long) getIntent().getSerializableExtra(
				"user_id");

		tabBar = (TextView) findViewById(R.id.tab);

		tab1View = (TextView) findViewById(R.id.tab1);
		tab2View = (TextView) findViewById(R.id.tab2);
		tab1View.setOnClickListener(tabClickListener);
		tab2View.setOnClickListener(tabClickListener);
		findViewById(R.id.backBtn).setOnClickListener(backClickListener);
		// Flag 0 starts on the first tab, and flag 1 starts on the second and aligns tabBar to the
		// right of its FrameLayout; any other flag leaves currentModule at 0, so switchFragment(0,
		// 0) returns at once and no fragment is shown.
		switch (flag) {
		case 0:
			currentModule = getIntent().getIntExtra("module", R.id.tab1);
			// The first tab's tag holds true when it is the starting tab and false otherwise.
			tab1View.setTag(true);
			break;
		case 1:
			currentModule = getIntent().getIntExtra("module", R.id.tab2);
			tab1View.setTag(false);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabBar
					.getLayoutParams();
			params.gravity = Gravity.RIGHT;
			tabBar.setLayoutParams(params);
			break;
		}
		switchFragment(currentModule, 0);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!ListUtils
				.isEmpty(ApplicationContext.getInstance().getActivityList())) {
			ApplicationContext.getInstance().getActivityList()
					.remove(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!AppUtil.isDebuggable(this)) {
			MobclickAgent.onPause(this);
		}
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!AppUtil.isDebuggable(this)) {
			MobclickAgent.onResume(this);
		}
		StatService.onResume(this);
	}
}
