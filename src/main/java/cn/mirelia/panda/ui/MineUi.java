/*
 * Hosts two fragments, AttentionFragment and FansFragment, chosen by the tab1 and tab2 views, for
 * the user id passed in the launching Intent. onCreate reads "flag" and "user_id", picks the
 * starting tab and indicator position from the flag, and calls switchFragment. switchFragment
 * hides the current fragment and shows or creates the target in one transaction. The activity adds
 * itself to ApplicationContext's activity list on creation and removes itself on destruction, and
 * in non-debuggable builds it reports pause and resume to Umeng analytics.
 */
package cn.mirelia.panda.ui;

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
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.fragment.AttentionFragment;
import cn.mirelia.panda.ui.fragment.FansFragment;
import cn.mirelia.panda.wxapi.PersonalUi;

/**
 * 关注页面
 * 
 */
public class MineUi extends FragmentActivity
{
	public String TAG = MineUi.class.getSimpleName();

	/** 当前tab页 */
	public int currentTab;

	TextView tabView;
	TextView tab1View;
	private TextView tab2View;

	/** fragment管理器 */
	private FragmentManager fragmentManager;
	/** 用户id */
	private long userId;
	/** 当前fragement的tag值 */
	private String currentFragmentTag = "";

	private int flag = 0 ;

	private View.OnClickListener tabClickListener = new MineTabClickListener(this);

	/**
	 * Tabs are view ids, and each fragment is tagged "fragment" plus that id, so a second visit
	 * finds it by tag and only shows it, keeping its state. Nothing happens when tab equals
	 * fromTab.
	 */
	final void switchFragment(int tab, int fromTab)
	{
		if (tab != fromTab)
		{
			String tag = "fragment" + tab;
			FragmentTransaction ft = fragmentManager.beginTransaction();
			Fragment currentFragment = fragmentManager.findFragmentByTag(currentFragmentTag);
			if (currentFragment != null)
				ft.hide(currentFragment);
			Fragment fragment = fragmentManager.findFragmentByTag(tag);
			if (fragment != null)
				ft.show(fragment);
			else
			{
				switch (tab)
				{
				case R.id.tab1:
					fragment = new AttentionFragment();
					break;
				case R.id.tab2:
					fragment = new FansFragment();
					break;
				}
				// A newly created fragment receives the user id under "user_id" in its arguments.
				Bundle b = new Bundle();
				b.putSerializable("user_id", userId);
				fragment.setArguments(b);
				ft.add(R.id.fragment_layout, fragment, tag);
			}
			// Storing the tag and currentTab lets the next call find and hide this fragment.
			currentFragmentTag = tag;
			ft.commit();
			currentTab = tab;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PersonalUi.returnMode = 6;
		ApplicationContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_mine);
		fragmentManager = getSupportFragmentManager();
		// Both "flag" and "user_id" must be present, because each is unboxed straight from the
		// Serializable extra.
		flag = (Integer) getIntent().getSerializableExtra("flag");
		// 用户id
		userId = (Long) getIntent().getSerializableExtra("user_id");
		tabView = (TextView) findViewById(R.id.tab);
		// 按钮处理
		tab1View = (TextView) findViewById(R.id.tab1);
		tab2View = (TextView) findViewById(R.id.tab2);
		tab1View.setOnClickListener(tabClickListener);
		tab2View.setOnClickListener(tabClickListener);
		this.findViewById(R.id.backBtn).setOnClickListener(backClickListener);
		
		// Flag 0 opens on tab1 and flag 1 on tab2, unless "module" names another tab id. Flag 1
		// also moves the tab indicator to the right edge.
		switch (flag)
		{
		case 0:
			currentTab = getIntent().getIntExtra("module", R.id.tab1);
			tab1View.setTag(true);
			break;
		case 1:
			currentTab = getIntent().getIntExtra("module", R.id.tab2);
			tab1View.setTag(false);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabView.getLayoutParams();// 获取当前控件的布局对象
			params.gravity = Gravity.RIGHT ;// 设置重心
			tabView.setLayoutParams(params);// 让设置好属性的布局对象，赋值给当前的控件
			break;
		}
		// Passing 0 as fromTab makes this first call always switch, because Android resource ids
		// are never 0.
		switchFragment(currentTab, 0);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (!com.util.ListUtils.isEmpty(ApplicationContext.getInstance().getActivityList()))
		{
			ApplicationContext.getInstance().getActivityList().remove(this);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (!AppUtil.isDebuggable(this))
		{
			// Analytics calls are skipped in debuggable builds, here and in onResume.
			com.umeng.analytics.MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (!AppUtil.isDebuggable(this))
		{
			com.umeng.analytics.MobclickAgent.onResume(this);
		}
	}

	/**
	 * 返回监听
	 */
	private View.OnClickListener backClickListener = new BackClickListener(this);
}
