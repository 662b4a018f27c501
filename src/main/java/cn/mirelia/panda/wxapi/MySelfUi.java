/*
 * Shows a user's profile page: a header with avatar, counts, signature and three mode buttons,
 * above a pull-to-refresh list of topics. The mode is kept in the global
 * ApplicationContext.TAG_MYSELF_MODE, and refreshList uses it to pick which row list the adapter
 * shows. addMode1Rows and addDefaultRows group topics into rows of three. refreshList then copies
 * a mode's rows into the item list bound to the shared PersonalAdapter. Background tasks load user
 * info and topic pages. isLoading and needsReload decide whether onResume starts another refresh.
 */
package cn.mirelia.panda.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.helper.Navigator;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.MineUi;
import cn.mirelia.panda.ui.adapter.PersonalAdapter;

import com.util.ListUtils;
import com.common.util.IntentLauncher;
import com.control.RemoteImageView;

import hb.pullrefsesh.view.OnRefreshListener;
import hb.pullrefsesh.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySelfUi extends WXEntryActivity implements View.OnClickListener {

	/**
	 * Each onCreate assigns a new MySelfHandler to this static field, so with several instances it
	 * refers to the most recently created one.
	 */
	public static Handler handler;
	public String pageName = "PersonalUi";
	
	private PullToRefreshListView pullListView;
	private ListView listView;
	/**
	 * Built during field initialization with this activity, then registered on pullListView in
	 * onCreate.
	 */
	private OnRefreshListener<ListView> refreshListener = new MySelfRefreshListener(this);
	
	RequestUser userInfo;
	List<HashMap<String, Object>> defaultRows;
	List<RequestTopic> topicList;
	RemoteImageView avatarImage;
	TextView fansCountText;
	TextView followCountText;
	TextView labelText;
	int lastPosition;
	boolean hasMoreDefault;
	/**
	 * refreshList uses this flag for both mode 1 and mode 2; mode 3 uses hasMoreDefault instead.
	 */
	boolean hasMoreMode1;
	ArrayList<Object> mode2Topics; // 模式Ⅱ Rows
	ArrayList<Object> mode1Rows;
	ArrayList<Object> mode1Items;
	private ArrayList<Object> defaultItems;
	TextView titleText;
	RequestFriend friendInfo;
	TextView topicCountText;
	PersonalAdapter adapter;
	private LinearLayout bottomBar;
	private ImageView modeButton3;
	private ImageView modeButton2;
	private ImageView modeButton1;
	private ImageView homeButton;
	private boolean isPersonal;
	ArrayList<Object> mode2Items;
	/**
	 * Set by markNeedsReload and read, then reset, in onResume.
	 */
	boolean needsReload;
	/**
	 * True from onCreate until finishLoading is called, and onResume will not start a refresh
	 * while it is set.
	 */
	boolean isLoading;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.midBtn: // 模式II
			modeButton1.setImageResource(R.drawable.personal_bt_mode1);
			modeButton3.setImageResource(R.drawable.personal_bt_mode3);
			modeButton2.setImageResource(R.drawable.personal_bt_mode2_cl);
			ApplicationContext.TAG_MYSELF_MODE = 2;
			// Empties whatever the adapter currently shows before the new mode's rows are bound,
			// so rows of the old mode don't remain.
			if(!ListUtils.isEmpty(adapter.getItems()))
				adapter.getItems().clear();
			this.refreshList();
			break;
		case R.id.leftBtn: // 模式I
			modeButton3.setImageResource(R.drawable.personal_bt_mode3);
			modeButton2.setImageResource(R.drawable.personal_bt_mode2);
			modeButton1.setImageResource(R.drawable.personal_bt_mode1_cl);
			ApplicationContext.TAG_MYSELF_MODE = 1;
			if(!ListUtils.isEmpty(adapter.getItems()))
				adapter.getItems().clear();
			this.refreshList();
			break;
		case R.id.rightBtn:
			modeButton2.setImageResource(R.drawable.personal_bt_mode2);
			modeButton1.setImageResource(R.drawable.personal_bt_mode1);
			modeButton3.setImageResource(R.drawable.personal_bt_mode3_cl);
			ApplicationContext.TAG_MYSELF_MODE = 3;
			if(!ListUtils.isEmpty(adapter.getItems()))
				adapter.getItems().clear();
			//模式III的点击，无数据时先加载
			if(ListUtils.isEmpty(topicList)){
				loadTopics(0);
			}else{
				this.refreshList();
			}
			
			break;
		case R.id.leftIcon:
			IntentLauncher.INSCANCE.startActivity(activity, FriendUi.class);
			break;
		case R.id.rightIcon:
			Navigator.getInstance(activity);
			Navigator.openSet();
			break;
		case R.id.fsClick:
			// Fans open MineUi with flag 1 and follows with flag 0; both pass the current user's
			// id.
			openMineUi(1);
			break;
		case R.id.gzClick:
			openMineUi(0);
			break;
		case R.id.homeBtn:
			// The caller receives RESULT_OK and this page closes.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	/**
	 * Reads userInfo.getUserid(), so userInfo must be non-null when the fans or follow counters
	 * are tapped.
	 */
	private void openMineUi(int flag){
		Intent intent = new Intent(activity, MineUi.class);
		intent.putExtra("flag", flag);
		intent.putExtra("user_id", userInfo.getUserid());
		IntentLauncher.INSCANCE.startActivity(activity,intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Marks a load as running from the start so onResume can't trigger a second refresh during
		// the first load.
		isLoading = true;
		handler = new MySelfHandler(this);

		// All row and item lists are created before any load starts, so the row builders and
		// refreshList never see null lists.
		mode2Topics = new ArrayList<Object>();
		topicList = new ArrayList<RequestTopic>();
		mode2Items = new ArrayList<Object>();
		mode1Rows = new ArrayList<Object>();
		mode1Items = new ArrayList<Object>();
		defaultRows = new ArrayList<HashMap<String, Object>>();
		defaultItems = new ArrayList<Object>();
		setContentView(R.layout.activity_personal);

		adapter = new PersonalAdapter(this);
		userInfo = PrefsHelper.getUser(activity);// 用户信息
		// Both extras are optional; without is_personal, isPersonal stays false and the bottom bar
		// is shown.
		if (this.getIntent().getSerializableExtra("is_personal") != null)
			isPersonal = (Boolean) this.getIntent().getSerializableExtra("is_personal");
		if (this.getIntent().getSerializableExtra("friend_info") != null)
			friendInfo = (RequestFriend) this.getIntent().getSerializableExtra("friend_info");

		// ListView
		pullListView = (PullToRefreshListView) findViewById(R.id.personalLv);
		pullListView.init();
		pullListView.setLoadMoreEnabled(true);
		pullListView.setOnRefreshListener(refreshListener);
		listView = pullListView.getRefreshableView();

		updateRefreshTime();
		pullListView.startRefresh(500);

		titleText = (TextView) findViewById(R.id.titleTxt);
		bottomBar = (LinearLayout) this.findViewById(R.id.personal_bom_Ll);
		homeButton = (ImageView) this.findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(this);
		// For a non-personal page the bottom navigation is shown and the title-bar icons are
		// hidden, though their click listeners are still set below.
		if (!isPersonal) {
			bottomBar.setVisibility(View.VISIBLE);
			this.findViewById(R.id.leftIcon).setVisibility(View.INVISIBLE);
			this.findViewById(R.id.rightIcon).setVisibility(View.INVISIBLE);
			if(MainGroupUi.instance.currentTab==1)  //如果进入自己主页的按钮是出于按下状态
				homeButton.setImageResource(R.drawable.main_bt_l);
		}
		this.findViewById(R.id.leftIcon).setOnClickListener(this);
		this.findViewById(R.id.rightIcon).setOnClickListener(this);

		// 列表头部
		View headView = LayoutInflater.from(activity).inflate(R.layout.include_personal_headview, null);
	
		avatarImage = (RemoteImageView) headView.findViewById(R.id.friendImg); // 头像
		modeButton1 = (ImageView) headView.findViewById(R.id.leftImg);
		modeButton2 = (ImageView) headView.findViewById(R.id.midImg);
		modeButton3 = (ImageView) headView.findViewById(R.id.rightImg);
		topicCountText = (TextView) headView.findViewById(R.id.zpNum); // 作品数
		fansCountText = (TextView) headView.findViewById(R.id.fsNum); // 粉丝数
		followCountText = (TextView) headView.findViewById(R.id.gzNum); // 关注数
		labelText = (TextView) headView.findViewById(R.id.qmTxt); // 用户签名
		headView.findViewById(R.id.fsClick).setOnClickListener(this);
		headView.findViewById(R.id.gzClick).setOnClickListener(this);
		headView.findViewById(R.id.leftBtn).setOnClickListener(this);
		headView.findViewById(R.id.midBtn).setOnClickListener(this);
		headView.findViewById(R.id.rightBtn).setOnClickListener(this);
		// The adapter is only set later, in refreshList; older Android ListViews require
		// addHeaderView before setAdapter.
		listView.addHeaderView(headView);

	
		loadUserInfo();
	}

	/**
	 * Publishes the current mode's rows: mode 1 uses mode1Rows, mode 2 uses mode2Topics, and any
	 * other value uses defaultRows.
	 */
	final void refreshList() {
		if (ApplicationContext.TAG_MYSELF_MODE == 1) {
			// When the mode's item list is empty, the adapter is given that list and rebound to
			// the ListView. Otherwise the list is refilled in place and the adapter is told the
			// data changed.
			if (ListUtils.isEmpty(mode1Items)) {
				mode1Items.addAll(this.mode1Rows);
				adapter.setItems(this.mode1Items);
				listView.setAdapter(adapter);
			} else {
				mode1Items.clear();
				mode1Items.addAll(this.mode1Rows);
				adapter.notifyDataSetChanged();
			}
		} else if (ApplicationContext.TAG_MYSELF_MODE == 2) { // 模式II
			if (ListUtils.isEmpty(mode2Items)) {
				mode2Items.addAll(this.mode2Topics);
				adapter.setItems(this.mode2Items);
				listView.setAdapter(adapter);
			} else {
				mode2Items.clear();
				mode2Items.addAll(this.mode2Topics);
				adapter.notifyDataSetChanged();
			}
		} else { // 模式III
			if (ListUtils.isEmpty(defaultItems)) {
				defaultItems.addAll(this.defaultRows);
				adapter.setItems(defaultItems);
				listView.setAdapter(adapter);
			} else {
				defaultItems.clear();
				defaultItems.addAll(this.defaultRows);
				adapter.notifyDataSetChanged();
			}
		}
		// Ends both pull-down and pull-up indicators whichever gesture started the load, then
		// updates the "has more" state for paging.
		listView.requestLayout();
		pullListView.finishPullDown();
		pullListView.finishPullUp();

		if (ApplicationContext.TAG_MYSELF_MODE == 1||ApplicationContext.TAG_MYSELF_MODE==2) {
			this.pullListView.setHasMoreData(this.hasMoreMode1); // 是否还有分页
		} else {
			this.pullListView.setHasMoreData(this.hasMoreDefault);
		}
		updateRefreshTime();
	}

	/**
	 * The label shows the current time formatted as month, day and time, and is set both on create
	 * and after every refreshList.
	 */
	private void updateRefreshTime() {
		final long now = System.currentTimeMillis();
		final String text = AppUtil.formatMonthDayTime(now);
		pullListView.setLastUpdatedLabel(text);
	}

	void loadTopics(long topicId) {
		new MySelfLoadMoreTask(this, topicId).execute();
	}

	void refreshTopics(long topicId) {
		new MySelfRefreshTask(this, topicId).execute();
	}

	// 每三个主题组成一行，余下的单独成一行
	void addMode1Rows(List list) {
		// Full rows: for 7 topics, 7 / 3 = 2 rows hold indices 0–2 and 3–5. The remainder block
		// then puts index 6 alone in a third row.
		for (int i = 0; i < list.size() / 3; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("item1", (RequestTopic) list.get(i * 3));
			map.put("item2", (RequestTopic) list.get(i * 3 + 1));
			map.put("item3", (RequestTopic) list.get(i * 3 + 2));
			if (!mode1Rows.contains(map))
				mode1Rows.add(map);
		}
		// The last row holds the one or two topics left over. For 5 topics it gets item1 = index 3
		// and item2 = index 4, and for 2 topics it gets indices 0 and 1.
		if (list.size() % 3 != 0) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			switch (list.size() % 3) {
			case 1:
				if (list.size() > 3) {
					map.put("item1", (RequestTopic) list.get(list.size() - 1));
				} else {
					map.put("item1", (RequestTopic) list.get(0));
				}
				break;
			case 2:
				if (list.size() > 3) {
					map.put("item1", (RequestTopic) list.get(list.size() - 2));
					map.put("item2", (RequestTopic) list.get(list.size() - 1));
				} else {
					map.put("item1", (RequestTopic) list.get(0));
					map.put("item2", (RequestTopic) list.get(1));
				}
				break;
			}
			// HashMap.equals compares entries, so a row with the same topics as an existing row is
			// not added twice. An empty list adds nothing.
			if (!mode1Rows.contains(map))
				mode1Rows.add(map);
		}
	}

	final void loadUserInfo() {
		new MySelfUserTask(this).execute();
	}

	// 每三个主题组成一行，余下的单独成一行
	void addDefaultRows(List list) {
		// Same grouping as addMode1Rows, writing into defaultRows, which mode 3 displays.
		for (int i = 0; i < list.size() / 3; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("item1", (RequestTopic) list.get(i * 3));
			map.put("item2", (RequestTopic) list.get(i * 3 + 1));
			map.put("item3", (RequestTopic) list.get(i * 3 + 2));
			if (!defaultRows.contains(map))
				defaultRows.add(map);
		}
		if (list.size() % 3 != 0) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			switch (list.size() % 3) {
			case 1:
				if (list.size() > 3) {
					map.put("item1", (RequestTopic) list.get(list.size() - 1));
				} else {
					map.put("item1", (RequestTopic) list.get(0));
				}
				break;
			case 2:
				if (list.size() > 3) {
					map.put("item1", (RequestTopic) list.get(list.size() - 2));
					map.put("item2", (RequestTopic) list.get(list.size() - 1));
				} else {
					map.put("item1", (RequestTopic) list.get(0));
					map.put("item2", (RequestTopic) list.get(1));
				}
				break;
			}
			if (!defaultRows.contains(map))
				defaultRows.add(map);
		}
	}

	void markNeedsReload() {
		needsReload = true;
	}

	/**
	 * Does nothing when userInfo is null, leaving the header as it was.
	 */
	void showUserInfo() {
		if (userInfo != null) {
			titleText.setText(userInfo.getUsername());
			avatarImage.loadImage(userInfo.getUserImageUrl(), R.drawable.logo_hui, AppUtil.dipToPx(activity, 50.0F),
					ApplicationContext.getInstance().getCacheManager());
			topicCountText.setText(userInfo.getUserTopicNum() + "");
			fansCountText.setText(userInfo.getUserFansNum() + "");
			followCountText.setText(userInfo.getUserGuanZhuNum() + "");
			// Made visible first so a signature hidden earlier reappears when a later load brings
			// a non-empty label.
			labelText.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(userInfo.getUserLabel())) {
				labelText.setVisibility(View.GONE);
			} else {
				labelText.setText(userInfo.getUserLabel());
			}
		}
	}

	void finishLoading() {
		isLoading = false;
	}

	/**
	 * 返回本页时如需要则重新加载数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ApplicationContext.TAG_IS_MYSELF = true;
		// needsReload is cleared before the refresh starts, so one request gives one reload. While
		// a load is running the flag is kept for a later resume.
		if (needsReload && !isLoading) {
			needsReload = false;
			pullListView.startRefresh(500);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results with request code 65 are handled; any other result is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 65:
				// 设置页可能改了个人资料
				loadUserInfo();
				pullListView.startRefresh(500);
				break;
			}
		}
	}
}
