/*
 * Profile screen showing a user's header (avatar, counts, signature, follow state) above a
 * pull-to-refresh list whose content depends on the static ApplicationContext.TAG_PERSON_MODE: 1
 * shows modeOneRows, 2 shows modeTwoSource, and any other value shows allRows. Background tasks
 * started here fill those sources, and the row builders pack topics three to a row.
 * refreshTopicList then copies the active source into the list the adapter holds and ends both
 * pull states. Header buttons switch the mode, and the home button finishes this screen plus,
 * depending on the static returnMode, certain screens below it.
 */
package cn.mirelia.panda.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import cn.mirelia.panda.ui.CommentUi;
import cn.mirelia.panda.ui.MineUi;
import cn.mirelia.panda.ui.NewsUi;
import cn.mirelia.panda.ui.OpusDetailUi;
import cn.mirelia.panda.ui.SearchUsersUi;
import cn.mirelia.panda.ui.adapter.PersonalAdapter;

import com.util.ListUtils;
import com.common.util.IntentLauncher;
import com.control.RemoteImageView;

import hb.pullrefsesh.view.OnRefreshListener;
import hb.pullrefsesh.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalUi extends WXEntryActivity implements
		View.OnClickListener {

	/**
	 * Read by the home button. 0 finishes only this screen, with RESULT_OK; 1 to 6 also finish
	 * earlier OpusDetailUi, CommentUi, FriendUi, NewsUi, SearchUsersUi or MineUi screens. Being
	 * static, the value persists across screens until something assigns it again.
	 */
	public static int returnMode = 0;
	public String tag = "PersonalUi";

	private ImageView homeButton;

	private PullToRefreshListView pullRefreshList;

	TextView titleView;
	TextView topicCountView,fansCountView,followCountView;

	FrameLayout flagButton;
	TextView flagText;
	private LinearLayout bottomLayout;
	/**
	 * modeOneList, modeTwoList and allList are the lists handed to the adapter; modeOneRows,
	 * modeTwoSource and allRows are the sources that refreshTopicList copies from.
	 */
	ArrayList<Object> modeOneList;
	ArrayList<Object> modeOneRows;
	ArrayList<Object> modeTwoList;
	ArrayList<Object> modeTwoSource;
	private ArrayList<Object> allList;

	RemoteImageView avatarView;
	TextView signatureView;

	private ImageView leftModeIcon;
	private ImageView midModeIcon;
	private ImageView rightModeIcon;

	//用于判断是否为自己
	private boolean isPersonal;

	private ListView listView;

	RequestUser user;

	// 动态单元ListAdapter
	PersonalAdapter adapter;

	int lastPosition;
	/**
	 * Passed to setHasMoreData in modes 1 and 2; every other mode uses hasMoreAll instead.
	 */
	boolean hasMoreRows;
	//全部模式

	boolean hasMoreAll;

	/**
	 * While this is empty, pressing the third mode button loads from topic id 0 instead of
	 * redrawing existing rows.
	 */
	List<RequestTopic> topicList;
	List<HashMap<String, Object>> allRows;

	//前一个页面的好友数据
	RequestFriend friendInfo;


	private View.OnClickListener flagClickListener = new PersonalFollowListener(this);

	private Handler handler = new Handler();
	private Runnable delayedTask = new PersonalClearRunnable(this);
	private OnRefreshListener<ListView> refreshListener = new PersonalRefreshListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// All seven lists are created before any view or task exists, because refreshTopicList and
		// the row builders use them without null checks.
		modeTwoSource=new ArrayList<>();
		topicList=new ArrayList<>();
		modeTwoList=new ArrayList<>();
		modeOneRows=new ArrayList<>();
		modeOneList=new ArrayList<>();
		allRows=new ArrayList<>();
		allList=new ArrayList<>();
		setContentView(R.layout.activity_personal);
		this.adapter = new PersonalAdapter(this);
		// The fans and follow counters open their lists for this user's id.
		this.user = PrefsHelper.getUser(this.activity);
		// Both extras are optional; without is_personal the flag stays false, which shows the
		// bottom bar and hides both title icons below.
		if(getIntent().getSerializableExtra("is_personal")!=null){
			isPersonal=(boolean) getIntent().getSerializableExtra("is_personal");
		}
		if(getIntent().getSerializableExtra("friend_info")!=null){
			friendInfo=(RequestFriend) getIntent().getSerializableExtra("friend_info");
		}
		this.pullRefreshList = ((PullToRefreshListView) findViewById(R.id.personalLv));
		this.pullRefreshList.init();
		this.pullRefreshList.setLoadMoreEnabled(true);
		this.pullRefreshList.setOnRefreshListener(refreshListener);
		listView = this.pullRefreshList.getRefreshableView();
		updateRefreshTime();
		this.pullRefreshList.startRefresh(500L);

		titleView = ((TextView) findViewById(R.id.titleTxt));
		bottomLayout = ((LinearLayout) findViewById(R.id.personal_bom_Ll));
		homeButton = ((ImageView) findViewById(R.id.homeBtn));
		homeButton.setOnClickListener(this);
		if (!isPersonal) {
			bottomLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.leftIcon).setVisibility(View.INVISIBLE);
			findViewById(R.id.rightIcon).setVisibility(View.INVISIBLE);
		}

		findViewById(R.id.leftIcon).setOnClickListener(this);
		findViewById(R.id.rightIcon).setOnClickListener(this);

		// The header is added to the list before any adapter is set, since the adapter is only set
		// later, in refreshTopicList.
		View headView = LayoutInflater.from(this.activity).inflate(
				R.layout.include_personal_headview, null);

		this.avatarView = ((RemoteImageView) headView
				.findViewById(R.id.friendImg));

		this.flagButton = ((FrameLayout) headView
				.findViewById(R.id.flagBtn));
		// The follow label is taken as the flag button's child at index 0, so the layout must keep
		// a TextView there or this cast fails.
		this.flagText = ((TextView) this.flagButton.getChildAt(0));

		this.leftModeIcon = ((ImageView) headView.findViewById(R.id.leftImg));
		this.midModeIcon = ((ImageView) headView.findViewById(R.id.midImg));
		this.rightModeIcon = ((ImageView) headView.findViewById(R.id.rightImg));

		this.topicCountView = ((TextView) headView.findViewById(R.id.zpNum));
		this.fansCountView = ((TextView) headView.findViewById(R.id.fsNum));
		this.followCountView = ((TextView) headView.findViewById(R.id.gzNum));
		this.signatureView = ((TextView) headView.findViewById(R.id.qmTxt));

		this.flagButton.setOnClickListener(flagClickListener);
		headView.findViewById(R.id.fsClick).setOnClickListener(this);
		headView.findViewById(R.id.gzClick).setOnClickListener(this);

		headView.findViewById(R.id.leftBtn).setOnClickListener(this);
		headView.findViewById(R.id.midBtn).setOnClickListener(this);
		headView.findViewById(R.id.rightBtn).setOnClickListener(this);

		listView.addHeaderView(headView);

		loadInitialTopics();
	}

	/**
	 * Opens MineUi with a flag and a user id; onClick passes 1 from the fans counter and 0 from
	 * the follow counter.
	 */
	private void openUserList(int flag, long userId) {
		Intent intent = new Intent(this.activity, MineUi.class);
		intent.putExtra("flag", flag);
		intent.putExtra("user_id", userId);
		IntentLauncher.INSCANCE.startActivity(activity, intent);
	}

	/**
	 * Starts PersonalLoadMoreTask after the given topic id; the third mode button calls it with 0
	 * when topicList is empty.
	 */
	final void loadPagedTopics(long topicId) {
		new PersonalLoadMoreTask(this, topicId).execute();
	}

	/**
	 * Static form that starts PersonalRefreshTask for the given screen and topic id.
	 */
	static void loadTopicPage(PersonalUi ui, long topicId) {
		new PersonalRefreshTask(ui, topicId).execute();
	}

	// 每三个作品组成一行
	static void addTopicRows(PersonalUi ui, List<RequestTopic> topics) {
		// Full rows take topics 0 to 2, 3 to 5 and so on. With 7 topics this gives two rows, and
		// the remainder branch adds a third row holding topic 6 alone.
		for (int index = 0; index < topics.size() / 3; index++) {
			HashMap<String, Object> row = new HashMap<>();
			row.put("item1", topics.get(index * 3));
			row.put("item2", topics.get(index * 3 + 1));
			row.put("item3", topics.get(index * 3 + 2));
			// HashMap equality compares entries, so a row with the same topics in the same slots
			// is not added a second time when a page is processed again.
			if (!ui.modeOneRows.contains(row)) {
				ui.modeOneRows.add(row);
			}
		}
		if (topics.size() % 3 != 0) {
			HashMap<String, Object> row = new HashMap<>();
			switch (topics.size() % 3) {
			case 1:
				// With 5 topics, the last row holds topics 3 and 4. With 1 or 2 topics, the
				// indices 0 and 1 are also the last ones, so both paths pick the same items.
				if (topics.size() > 3) {
					row.put("item1", topics.get(topics.size() - 1));
					break;
				}
				row.put("item1", topics.get(0));
				break;
			case 2:
				if (topics.size() > 3) {
					row.put("item1", topics.get(topics.size() - 2));
					row.put("item2", topics.get(topics.size() - 1));
					break;
				}
				row.put("item1", topics.get(0));
				row.put("item2", topics.get(1));
				break;
			default:
				break;
			}
			if (!ui.modeOneRows.contains(row)) {
				ui.modeOneRows.add(row);
			}
		}
	}

	/**
	 * Starts PersonalUserTask; onCreate calls this last, after all header views are bound.
	 */
	final void loadInitialTopics() {
		new PersonalUserTask(this).execute();
	}

	// 每三个作品组成一行
	static void addAllTopicRows(PersonalUi ui, List<RequestTopic> topics) {
		// Uses the same three-per-row grouping and duplicate check as addTopicRows, but writes
		// into allRows, the source for modes other than 1 and 2.
		for (int index = 0; index < topics.size() / 3; index++) {
			HashMap<String, Object> row = new HashMap<>();
			row.put("item1", topics.get(index * 3));
			row.put("item2", topics.get(index * 3 + 1));
			row.put("item3", topics.get(index * 3 + 2));
			if (!ui.allRows.contains(row)) {
				ui.allRows.add(row);
			}
		}
		if (topics.size() % 3 != 0) {
			HashMap<String, Object> row = new HashMap<>();
			switch (topics.size() % 3) {
			case 1:
				if (topics.size() > 3) {
					row.put("item1", topics.get(topics.size() - 1));
					break;
				}
				row.put("item1", topics.get(0));
				break;
			case 2:
				if (topics.size() > 3) {
					row.put("item1", topics.get(topics.size() - 2));
					row.put("item2", topics.get(topics.size() - 1));
					break;
				}
				row.put("item1", topics.get(0));
				row.put("item2", topics.get(1));
				break;
			default:
				break;
			}
			if (!ui.allRows.contains(row)) {
				ui.allRows.add(row);
			}
		}
	}

	/**
	 * Copies the active mode's source rows into that mode's display list. If the display list is
	 * empty, the adapter is given that list and set on the ListView; otherwise the list is
	 * refilled in place and the adapter is only notified.
	 */
	final void refreshTopicList() {
		if (ApplicationContext.TAG_PERSON_MODE == 1) {
			if (ListUtils.isEmpty(this.modeOneList)) {
				this.modeOneList.addAll(this.modeOneRows);
				adapter.setItems(this.modeOneList);
				this.listView.setAdapter(adapter);
			} else {
				this.modeOneList.clear();
				this.modeOneList.addAll(this.modeOneRows);
				adapter.notifyDataSetChanged();
			}
		} else if (ApplicationContext.TAG_PERSON_MODE == 2) {
			if (ListUtils.isEmpty(this.modeTwoList)) {
				this.modeTwoList.addAll(this.modeTwoSource);
				adapter.setItems(this.modeTwoList);
				this.listView.setAdapter(adapter);
			} else {
				this.modeTwoList.clear();
				this.modeTwoList.addAll(this.modeTwoSource);
				adapter.notifyDataSetChanged();
			}
		} else if (ListUtils.isEmpty(this.allList)) {
			this.allList.addAll(this.allRows);
			adapter.setItems(this.allList);
			this.listView.setAdapter(adapter);
		} else {
			this.allList.clear();
			this.allList.addAll(this.allRows);
			adapter.notifyDataSetChanged();
		}
		this.listView.requestLayout();

		// Both pull states are finished whichever direction started the load, so callers need not
		// track which one it was.
		this.pullRefreshList.finishPullDown();
		this.pullRefreshList.finishPullUp();

		if (ApplicationContext.TAG_PERSON_MODE == 1
				|| ApplicationContext.TAG_PERSON_MODE == 2) {
			this.pullRefreshList.setHasMoreData(this.hasMoreRows);
		} else {
			this.pullRefreshList.setHasMoreData(this.hasMoreAll);
		}
		updateRefreshTime();
		
	}

	/**
	 * Labels the list with the current time, formatted by AppUtil.formatMonthDayTime; called
	 * during setup and after each refreshTopicList.
	 */
	private void updateRefreshTime() {
		this.pullRefreshList.setLastUpdatedLabel(AppUtil
				.formatMonthDayTime(System.currentTimeMillis()));
	}

	/**
	 * Fills the header from ui.user and does nothing when it is null. Flag 2 shows "follow" on
	 * corner_round_19afaf, 1 shows "following" and 3 shows "mutual follow" on corner_round_cccccc;
	 * any other flag leaves the label and background as they were.
	 */
	static void showUserInfo(PersonalUi ui) {
		if (ui.user != null) {
			ui.flagButton.setVisibility(View.VISIBLE);
			ui.titleView.setText(ui.user.getUsername());
			ui.avatarView.loadImage(ui.user.getUserImageUrl(), R.drawable.logo_hui,
					AppUtil.dipToPx(ui.activity, 50.0F),
					ApplicationContext.getInstance().getCacheManager());
			ui.topicCountView.setText(String.valueOf(ui.user.getUserTopicNum()));
			ui.fansCountView.setText(String.valueOf(ui.user.getUserFansNum()));
			ui.followCountView.setText(String.valueOf(ui.user.getUserGuanZhuNum()));
			// The signature is made visible first, so a non-empty label shows again after an
			// earlier empty one had hidden it.
			ui.signatureView.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(ui.user.getUserLabel())) {
				ui.signatureView.setVisibility(View.GONE);
			} else {
				ui.signatureView.setText(ui.user.getUserLabel());
			}
			if (ui.user.getFlag() == 2) {
				ui.flagText.setText("关注");
				ui.flagButton.setBackgroundResource(R.drawable.corner_round_19afaf);
			} else if (ui.user.getFlag() == 1) {
				ui.flagText.setText("正在关注");
				ui.flagButton.setBackgroundResource(R.drawable.corner_round_cccccc);
			} else if (ui.user.getFlag() == 3) {
				ui.flagText.setText("相互关注");
				ui.flagButton.setBackgroundResource(R.drawable.corner_round_cccccc);
			}
		}
	}

	@Override
	public void onClick(View button){

		switch (button.getId()) {
		case R.id.homeBtn:
			List<Activity> list = ApplicationContext.getInstance()
					.getActivityList();
			// returnMode picks which screens in the activity list close along with this one. Cases
			// 1 to 4 finish only the first match, 5 and 6 finish every match, and an unlisted
			// value closes nothing, not even this screen.
			switch (returnMode) {
			case 0:
				// Only case 0 sets a result before finishing.
				setResult(Activity.RESULT_OK);
				finish();
				break;
			case 1:
				for (Activity activity : list) {
					if (activity instanceof OpusDetailUi) {
						activity.finish();
						break;
					}
				}
				finish();
				break;
			case 2:
				for (Activity activity : list) {
					// Whichever of CommentUi or OpusDetailUi comes first in list order is
					// finished, and then the loop stops.
					if (activity instanceof CommentUi) {

						activity.finish();
						break;
					} else if (activity instanceof OpusDetailUi) {

						activity.finish();
						break;
					}
				}
				finish();
				break;
			case 3:
				for (Activity activity : list) {
					if (activity instanceof FriendUi) {
						activity.finish();
						break;
					}
				}
				finish();
				break;
			case 4:
				for (Activity activity : list) {
					if (activity instanceof NewsUi) {

						activity.finish();
						break;
					}
				}
				finish();
				break;
			case 5:
				for (Activity activity : list) {

					if (activity instanceof SearchUsersUi
							|| activity instanceof FriendUi) {

						activity.finish();
					}
				}
				finish();
				break;
			case 6:

				for (Activity activity : list) {
					if (activity instanceof MineUi) {
						activity.finish();
					}
				}
				finish();
				break;
			}

			break;
		case R.id.leftIcon:
			IntentLauncher.INSCANCE.startActivity(activity, FriendUi.class);
			break;

		case R.id.rightIcon:
			Navigator.getInstance(activity).openSet();
			break;

		case R.id.fsClick:
			openUserList(1, user.getUserid() );
			break;
		case R.id.gzClick:
			openUserList(0, user.getUserid() );
			break;

		// Each mode button highlights its own icon, stores its mode in the static TAG_PERSON_MODE
		// and clears the items the adapter currently holds before redrawing.
		case R.id.leftBtn:
			rightModeIcon.setImageResource(R.drawable.personal_bt_mode3);
			midModeIcon.setImageResource(R.drawable.personal_bt_mode2);
			leftModeIcon.setImageResource(R.drawable.personal_bt_mode1_cl);
			ApplicationContext.TAG_PERSON_MODE = 1;
			if(!ListUtils.isEmpty(adapter.getItems())){
				adapter.getItems().clear();
			}
			refreshTopicList();

			break;
		case R.id.midBtn:
			leftModeIcon.setImageResource(R.drawable.personal_bt_mode1);
			rightModeIcon.setImageResource(R.drawable.personal_bt_mode3);
			midModeIcon.setImageResource(R.drawable.personal_bt_mode2_cl);
			ApplicationContext.TAG_PERSON_MODE = 2;
			if(!ListUtils.isEmpty(adapter.getItems())){
				adapter.getItems().clear();
			}
			refreshTopicList();

			break;
		case R.id.rightBtn:
			midModeIcon.setImageResource(R.drawable.personal_bt_mode2);
			leftModeIcon.setImageResource(R.drawable.personal_bt_mode1);
			rightModeIcon.setImageResource(R.drawable.personal_bt_mode3_cl);
			ApplicationContext.TAG_PERSON_MODE = 3;
			if(!ListUtils.isEmpty(adapter.getItems())){
				adapter.getItems().clear();
			}
			// The third mode fetches from topic id 0 only when topicList is still empty; otherwise
			// the rows already built are redrawn.
			if (ListUtils.isEmpty(topicList)) {
				loadPagedTopics(0);
			} else{
				refreshTopicList();
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The mode is static and would carry into the next PersonalUi, so it is reset to 1 here.
		ApplicationContext.TAG_PERSON_MODE = 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static TAG_IS_MYSELF is cleared on every resume, including the first one after
		// onCreate.
		ApplicationContext.TAG_IS_MYSELF = false;
		
	}
	
}
