/*
 * An activity that shows one of four friend modules as fragments in a single container, plus a
 * user search box. The intent's "module" extra picks the first module, defaulting to pandaBtn's
 * id. Taps on the tab controls swap the tab images and call switchFragment. switchFragment hides
 * the current fragment and shows the one tagged "fragment" plus the module id, creating it on
 * first use. The static currentModule is shared by every FriendUi instance, so onResume restores
 * it from this instance's shownModule. Pressing Enter in the search box opens SearchUsersUi with
 * the typed text.
 */
package cn.mirelia.panda.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.SearchUsersUi;
import cn.mirelia.panda.ui.fragment.ContactsFragment;
import cn.mirelia.panda.ui.fragment.FriendFragment;
import cn.mirelia.panda.ui.fragment.SinaFragment;
import cn.mirelia.panda.ui.fragment.TencentFragment;

import com.util.ListUtils;
import com.common.util.IntentLauncher;
import com.common.util.MessageUtil;
import com.umeng.analytics.MobclickAgent;

public class FriendUi extends FragmentActivity implements View.OnClickListener, View.OnKeyListener {

	public static int currentModule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The soft keyboard stays hidden when the screen opens, even though the search box is
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		PersonalUi.returnMode = 3;

		// Registers the activity in ApplicationContext's activity list; onDestroy removes it
		// again.
		ApplicationContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_friend);
		this.fragmentManager = getSupportFragmentManager();
		this.searchEdit = ((EditText) findViewById(R.id.serachEdt));
		this.searchEdit.setOnKeyListener(this);

		this.sinaFansButton = (ImageView) findViewById(R.id.sinaFansBtn);
		this.sinaFansButton.setOnClickListener(this);
		this.qqFansButton = (ImageView) findViewById(R.id.qqFansBtn);
		this.qqFansButton.setOnClickListener(this);
		this.txlButton = (ImageView) findViewById(R.id.txlBtn);
		// txlButton and pandaButton get no click listener; taps arrive through pandaClick and
		// txlClick, which onClick maps to the txlBtn and pandaBtn module ids.
		this.pandaButton = (ImageView) findViewById(R.id.pandaBtn);

		findViewById(R.id.pandaClick).setOnClickListener(this);
		findViewById(R.id.txlClick).setOnClickListener(this);

		findViewById(R.id.backBtn).setOnClickListener(this);

		// previousModule 0 never equals a resource id, so the first module is always shown.
		currentModule = getIntent().getIntExtra("module", R.id.pandaBtn);
		switchFragment(currentModule, 0);

	}

	protected void onDestroy() {
		super.onDestroy();
		// Removal is attempted only when the activity list is non-empty.
		if (!ListUtils.isEmpty(ApplicationContext.getInstance().getActivityList()))
			ApplicationContext.getInstance().getActivityList().remove(this);
	}

	protected void onPause() {
		super.onPause();
		// Analytics calls are made only in non-debuggable builds.
		if (!AppUtil.isDebuggable(this))
			MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		currentModule = shownModule;
		if (!AppUtil.isDebuggable(this))
			MobclickAgent.onResume(this);
	}

	private void switchFragment(int module, int previousModule) {
		// Asking for the module that is already shown changes nothing.
		if (module == previousModule)
			return;
		String tag = "fragment" + module;
		FragmentTransaction transaction = this.fragmentManager.beginTransaction();
		// currentFragmentTag starts empty, so on the first switch no tagged fragment is found to
		// hide.
		Fragment currentFragment = this.fragmentManager.findFragmentByTag(this.currentFragmentTag);
		if (currentFragment != null)
			transaction.hide(currentFragment);
		Fragment newFragment;
		// An existing fragment for this module is shown again instead of being recreated, so it
		// keeps its state across switches.
		Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
		if (fragment != null)
			transaction.show(fragment);
		else {
			switch (module) {
			default:
				newFragment = null;
				break;
			case R.id.sinaFansBtn:
				newFragment = new SinaFragment();
				break;
			case R.id.qqFansBtn:
				newFragment = new TencentFragment();
				break;
			case R.id.pandaBtn:
				newFragment = new FriendFragment();
				break;
			case R.id.txlBtn:
				newFragment = new ContactsFragment();
				break;
			}
			transaction.add(R.id.fragment_layout, newFragment, tag);
		}

		// The tag is saved so the next switch knows which fragment to hide.
		this.currentFragmentTag = tag;
		transaction.commit();

		// shownModule keeps this instance's module, so onResume can restore it into the shared
		// static.
		currentModule = shownModule = module;
	}

	public void onClick(View view) {

		int id = view.getId();
		switch (id) {
		default:
			return;
		case R.id.backBtn:
			finish();
			return;
		case R.id.sinaFansBtn:
			this.sinaFansButton.setImageResource(R.drawable.friend_weibo_cl);
			this.qqFansButton.setImageResource(R.drawable.friend_qq);
			this.txlButton.setImageResource(R.drawable.friend_address);
			this.pandaButton.setImageResource(R.drawable.friend_panda);
			// The images are updated before this test, so tapping the shown tab still resets them.
			if (id == currentModule)
				return;
			switchFragment(R.id.sinaFansBtn, currentModule);
			return;
		case R.id.qqFansBtn:
			this.qqFansButton.setImageResource(R.drawable.friend_qq_cl);
			this.sinaFansButton.setImageResource(R.drawable.friend_weibo);
			this.txlButton.setImageResource(R.drawable.friend_address);
			this.pandaButton.setImageResource(R.drawable.friend_panda);
			if (id == currentModule)
				return;
			switchFragment(R.id.qqFansBtn, currentModule);
			return;
		case R.id.pandaClick:
			this.pandaButton.setImageResource(R.drawable.friend2_tuijian_cl);
			this.sinaFansButton.setImageResource(R.drawable.friend_weibo);
			this.qqFansButton.setImageResource(R.drawable.friend_qq);
			this.txlButton.setImageResource(R.drawable.friend2_txl);
			// The view id here is pandaClick while currentModule holds pandaBtn, so this test does
			// not match; switchFragment's own check returns if pandaBtn is already shown.
			if (id == currentModule)
				return;
			switchFragment(R.id.pandaBtn, currentModule);
			return;
		case R.id.txlClick:
			this.txlButton.setImageResource(R.drawable.friend2_txl_cl);
			this.sinaFansButton.setImageResource(R.drawable.friend_weibo);
			this.qqFansButton.setImageResource(R.drawable.friend_qq);
			this.pandaButton.setImageResource(R.drawable.friend2_tuijian);

			// As with pandaClick, the view id txlClick differs from the stored txlBtn, leaving
			// switchFragment's check to stop a repeat switch.
			if (id == currentModule)
				return;
			switchFragment(R.id.txlBtn, currentModule);
			return;
		}

	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			// Only the key-down half of Enter acts, so one press launches one search.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Empty text shows a message with an empty string instead of searching.
				if (TextUtils.isEmpty(this.searchEdit.getText().toString())) {
					MessageUtil.init(this);
					MessageUtil.show("");
				} else {
					Intent intent = new Intent(this, SearchUsersUi.class);
					intent.putExtra("search_content", this.searchEdit.getText().toString());
					IntentLauncher.startActivity(this, intent);
				}
			} else if (event.getAction() == KeyEvent.ACTION_UP)
				;
		}
		// The key is never consumed, so the EditText still gets its normal handling.
		return false;
	}

	private EditText searchEdit;
	private FragmentManager fragmentManager;
	private String currentFragmentTag = "";
	/**
	 * A per-instance copy of the shown module id, 0 until the first switch.
	 */
	private int shownModule;
	private ImageView pandaButton;
	private ImageView txlButton;
	private ImageView qqFansButton;
	private ImageView sinaFansButton;
}
