/*
 * Hosts four friend-list tabs (Sina, Tencent, panda friends and contacts) in one container and
 * switches between them by hiding the visible fragment and showing or creating the requested one.
 * Each fragment is found by a tag built from its tab's view id, so each tab keeps a single
 * fragment for the activity's lifetime. Clicks update the four tab icons, then call
 * switchFragment, which records the shown tab in the static currentModule. Pressing Enter in the
 * search box opens SearchUsersUi. The activity joins the shared activity list in onCreate and
 * leaves it in onDestroy.
 */
package cn.mirelia.panda.ui.fragmentui;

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
import com.common.util.IntentLauncher;
import com.util.ListUtils;
import cn.mirelia.panda.cache.AppUtil;
import com.common.util.MessageUtil;
import cn.mirelia.panda.ui.SearchUsersUi;
import cn.mirelia.panda.ui.fragment.ContactsFragment;
import cn.mirelia.panda.ui.fragment.FriendFragment;
import cn.mirelia.panda.ui.fragment.SinaFragment;
import cn.mirelia.panda.ui.fragment.TencentFragment;
import cn.mirelia.panda.wxapi.PersonalUi;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class FriendUi extends FragmentActivity implements View.OnClickListener,
		View.OnKeyListener {

	private EditText searchEdt;

	private ImageView sinaFansIcon;

	private ImageView qqFansIcon;

	private ImageView contactIcon;

	private ImageView pandaIcon;

	private FragmentManager fragmentManager;

	/**
	 * Tag of the fragment now shown; it is empty before the first switch, so the first call finds
	 * nothing to hide.
	 */
	private String currentFragmentTag = "";

	/**
	 * Static, so the value outlives this instance and is shared by every FriendUi; it holds the
	 * view id of the shown tab, not a fragment tag.
	 */
	public static int currentModule;

	// Hides the current fragment and shows the requested one, creating it on first use.
	private void switchFragment(int curFragment, int preFragment) {
		// A repeat request is a no-op; onCreate passes 0 as the previous value, so its first call
		// goes ahead for any nonzero module id.
		if (curFragment == preFragment) {
			return;
		}
		// The tag derives from the tab's view id, e.g. the Sina tab maps to "fragment" followed by
		// the decimal value of R.id.sinaFansBtn.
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
		// A fragment that already exists is only shown again and keeps its state; a new one is
		// added under the tag so the next lookup finds it.
		if (curFragmentLayout != null) {
			fragmentTransaction.show(curFragmentLayout);
		} else {
			switch (curFragment) {
			case R.id.sinaFansBtn:
				curFragmentLayout = new SinaFragment();
				break;
			case R.id.qqFansBtn:
				curFragmentLayout = new TencentFragment();
				break;
			case R.id.pandaBtn:
				curFragmentLayout = new FriendFragment();
				break;
			case R.id.txlBtn:
				curFragmentLayout = new ContactsFragment();
				break;
			}
			fragmentTransaction.add(R.id.fragment_layout,
					curFragmentLayout, curFragmentTag);
		}
		currentFragmentTag = curFragmentTag;
		// commit only schedules the transaction, while the tag and currentModule change at once,
		// so later calls see the new tab straight away.
		fragmentTransaction.commit();
		currentModule = curFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sinaFansBtn:
			// Each tab case puts the highlighted drawable on its own icon and the plain drawable
			// on the other three before switching.
			sinaFansIcon
					.setImageResource(R.drawable.friend_weibo_cl);
			qqFansIcon.setImageResource(R.drawable.friend_qq);
			contactIcon
					.setImageResource(R.drawable.friend_address);
			pandaIcon
					.setImageResource(R.drawable.friend_panda);
			if (v.getId() != currentModule) {
				switchFragment(R.id.sinaFansBtn, currentModule);
			}
			break;
		case R.id.qqFansBtn:
			qqFansIcon
					.setImageResource(R.drawable.friend_qq_cl);
			sinaFansIcon
					.setImageResource(R.drawable.friend_weibo);
			contactIcon
					.setImageResource(R.drawable.friend_address);
			pandaIcon
					.setImageResource(R.drawable.friend_panda);
			if (v.getId() != currentModule) {
				switchFragment(R.id.qqFansBtn, currentModule);
			}
			break;
		// The panda and contact tabs are clicked through the separate pandaClick and txlClick
		// views, but switchFragment receives the icon ids pandaBtn and txlBtn, which are the
		// values currentModule stores; switchFragment's own guard skips a repeat.
		case R.id.pandaClick:
			pandaIcon
					.setImageResource(R.drawable.friend2_tuijian_cl);
			sinaFansIcon
					.setImageResource(R.drawable.friend_weibo);
			qqFansIcon.setImageResource(R.drawable.friend_qq);
			
			contactIcon
					.setImageResource(R.drawable.friend2_txl);
			if (v.getId() != currentModule) {
				switchFragment(R.id.pandaBtn, currentModule);
			}
			break;
		case R.id.txlClick:
			contactIcon
					.setImageResource(R.drawable.friend2_txl_cl);
			sinaFansIcon
					.setImageResource(R.drawable.friend_weibo);
			qqFansIcon.setImageResource(R.drawable.friend_qq);
			pandaIcon
					.setImageResource(R.drawable.friend2_tuijian);
			if (v.getId() != currentModule) {
				switchFragment(R.id.txlBtn, currentModule);
			}
			break;
		case R.id.backBtn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		PersonalUi.returnMode = 3;
		ApplicationContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_friend);
		fragmentManager = getSupportFragmentManager();
		searchEdt = (EditText) findViewById(R.id.serachEdt);
		searchEdt.setOnKeyListener(this);
		sinaFansIcon = (ImageView) findViewById(R.id.sinaFansBtn);
		sinaFansIcon.setOnClickListener(this);

		qqFansIcon = (ImageView) findViewById(R.id.qqFansBtn);
		qqFansIcon.setOnClickListener(this);
		
		// The contact and panda icons get no listener here; their clicks arrive through the
		// pandaClick and txlClick views below.
		contactIcon = (ImageView) findViewById(R.id.txlBtn);

		pandaIcon = (ImageView) findViewById(R.id.pandaBtn);

		findViewById(R.id.pandaClick).setOnClickListener(this);
		
		findViewById(R.id.txlClick).setOnClickListener(this);

		findViewById(R.id.backBtn).setOnClickListener(this);

		// The starting tab comes from the "module" extra and defaults to the panda tab; it should
		// be one of the four icon ids that switchFragment handles.
		currentModule = getIntent().getIntExtra("module", R.id.pandaBtn);
		switchFragment(currentModule, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addActivity call in onCreate; the removal is skipped when the list is empty.
		if (!ListUtils
				.isEmpty(ApplicationContext.getInstance().getActivityList())) {
			ApplicationContext.getInstance().getActivityList()
					.remove(this);
		}
	}

	// Pressing Enter in the search box opens the user search screen.
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			// Only the key-down half of Enter acts, so one press opens one search.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (TextUtils.isEmpty(searchEdt.getText().toString())) {
					MessageUtil.init(this);
					MessageUtil.show("请填写搜索内容");
				} else {
					Intent intent = new Intent(this, SearchUsersUi.class);
					intent.putExtra("search_content", searchEdt.getText()
							.toString());
					IntentLauncher.INSCANCE.startActivity(this,
							intent);
				}
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the EditText still handles the key
		// itself.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MobclickAgent call is skipped when the app is debuggable. StatService runs
		// regardless.
		if (!AppUtil.isDebuggable(this)) {
			MobclickAgent.onPause(this);
		}
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mirrors onPause: MobclickAgent is conditional, StatService always runs.
		if (!AppUtil.isDebuggable(this)) {
			MobclickAgent.onResume(this);
		}
		StatService.onResume(this);
	}

}
