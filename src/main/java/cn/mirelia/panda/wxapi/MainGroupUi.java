/*
 * Hosts the app's main screen as an activity group: a title bar, a slide-down menu and a content
 * frame into which one of three child activities is started and embedded as the current tab.
 * onCreate reads the user and topic list from the launching intent, wires the clickable views to
 * onClick, shows tab 1 and starts MessageService with the user's id and key. onClick routes taps
 * to switchTab, to the menu animation, to NewsUi or to the static callback. The static instance
 * must be set before switchTab builds its intents, which onCreate does first.
 */
package cn.mirelia.panda.wxapi;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.bean.RequestPandaCenter;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.service.MessageService;
import cn.mirelia.panda.ui.NewsUi;
import cn.mirelia.panda.ui.PinDaEmjoyUi;
import cn.mirelia.panda.ui.PinDaUi;

import com.util.ListUtils;
import com.common.util.IntentLauncher;

import java.io.Serializable;
import java.util.List;

import com.data.DbManager;

public class MainGroupUi extends ActivityGroup implements View.OnClickListener{
	
	/**
	 * Set in onCreate to the most recently created group; switchTab uses it as the Context for
	 * every child intent.
	 */
	public static MainGroupUi instance;
	public static Handler handler;
	/**
	 * Set only through setCallback; onClick calls its requestData when the right title icon is
	 * tapped while isHomeTab is false.
	 */
	public static RequestCallback callback;
	
	public String tag="MainRUi";
	private FrameLayout titleLayout;
	private ImageView leftIcon;//左侧按钮图标
	private ImageView titleImage;//标题图标
	private TextView titleText;//标题文字
	ImageView rightIcon;//右侧按钮图标
	private FrameLayout hideMenuLayout;//隐藏菜单布局
	private FrameLayout contentLayout;
	/**
	 * Natural height of the hidden menu, used as the slide distance of both its show and hide
	 * animations.
	 */
	private int menuHeight;
	private List<RequestTopic> trendList;
	boolean isHomeTab=true;//是不是主页标签
	/**
	 * Tab 1 embeds MainUi, tab 2 DiscoverUi and tab 3 MySelfUi; switchTab and onClick branch on
	 * this number.
	 */
	public Integer currentTab= 1;
	private ImageView mainLeftButton;
	private ImageView mainRightButton;
	public RequestUser user;//当前用户实体
	RequestPandaCenter pandaCenter;//panda-center实体类
	
	public static void setCallback(RequestCallback back){
		callback=back;
	}
	
	/**
	 * Stays null until onCreate runs, so stopMessageService does nothing before then and
	 * afterwards stops the service started with this same intent.
	 */
	Intent serviceIntent=null;
	
	public final void stopMessageService(){
		if (serviceIntent!=null) {
			stopService(serviceIntent);
		}
	}
	
	/**
	 * Builds the child intent for the tab, restyles the title bar, then replaces the content
	 * frame's view with the decor view of the child started by the local activity manager. With
	 * init true, as from onCreate, the title image is left visible and the text stays hidden;
	 * otherwise the image is dropped for white text.
	 */
	@SuppressWarnings("deprecation")
	public final void switchTab(Integer tabNum,boolean init){
		currentTab=tabNum;
		Intent intent=null;
		switch (currentTab) {
		case 1:
			hideMenu();
			intent=new Intent(instance, MainUi.class);
			Bundle bundle=new Bundle();
			// MainUi reads the list back under the same key; it is null when the group received
			// none.
			bundle.putSerializable("trend_list", (Serializable)trendList);
			intent.putExtras(bundle);
			break;
		case 2:
			intent=new Intent(instance, DiscoverUi.class);
			break;
		case 3:
			hideMenu();
			
			intent=new Intent(instance, MySelfUi.class);
			// This reads user as it stands before the second switch refreshes it from PrefsHelper,
			// so MySelfUi gets the user object from before this call.
			RequestFriend requestFriend=new RequestFriend();
			requestFriend.setUserid(user.getUserid());
			requestFriend.setUserImgUrl(user.getUserImageUrl());
			requestFriend.setUserName(user.getUsername());
			requestFriend.setUserTopicsNum(user.getUserTopicNum());
			requestFriend.setUserFansNum(user.getUserFansNum());
			requestFriend.setUserGuanZhuNum(user.getUserGuanZhuNum());
			requestFriend.setUserLabel(user.getUserLabel());
			
			intent.putExtra("friend_info", requestFriend);
			intent.putExtra("is_personal", true);
			break;
		}
		
		if (!init) {
			titleImage.setVisibility(View.GONE);
			titleText.setTextColor(Color.parseColor("#ffffff"));
			titleText.setVisibility(View.VISIBLE);
		}
		//每次切换tab的时候修改标题栏背景,不隐藏
		titleLayout.setVisibility(View.VISIBLE);
		titleLayout.setBackgroundColor(Color.parseColor("#e65050"));
		
		//根据不同的tab修改标题图标
		switch (currentTab) {
		case 1:
			isHomeTab=true;
			titleText.setText("主页");
			leftIcon.setImageResource(R.drawable.main_lt_home);
			rightIcon.setImageResource(R.drawable.main_rt_news);
			break;
		case 2:
			isHomeTab=false;
			
			hideMenu();//隐藏左上角台上栏
			titleText.setText("广场");
			leftIcon.setImageResource(R.drawable.main_lt_find);
			rightIcon.setImageResource(R.drawable.main_bt_refresh);
			break;
		case 3:
			// Tab 3 hides the menu and the whole title bar, so the title text and icons keep
			// whatever the previous tab set.
			hideMenuLayout.setVisibility(View.GONE);//隐藏台上栏
			findViewById(R.id.titleFl).setVisibility(View.GONE);//隐藏标题栏的
			user=PrefsHelper.getUser(this);//将user实例指向本地用户
			break;

		default:
			break;
		}
		
		// The class name serves as the child's id, so each tab maps to one child record, and
		// SINGLE_TOP lets an existing child receive the new intent instead of being recreated.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Only one tab's view is attached at a time.
		contentLayout.removeAllViews();
		contentLayout.addView(getLocalActivityManager().startActivity(intent.getComponent().getClassName(), intent).getDecorView());
	
	}
	
	/**
	 * 隐藏台上栏
	 */
	public final void hideMenu(){
		//隐藏左侧台上按钮栏
		if (hideMenuLayout.getVisibility()==View.VISIBLE) {
			
			// Only acts when the menu is visible, so repeated calls do nothing; the view is hidden
			// first, then animated from its place up by menuHeight, and fill is disabled so no
			// final offset is kept.
			hideMenuLayout.setVisibility(View.GONE);
			//向上的动画
			TranslateAnimation animation=new TranslateAnimation(0, 0, 0, -menuHeight);
			animation.setDuration(400);
			animation.setFillEnabled(false);
			hideMenuLayout.startAnimation(animation);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back event other than key-up is consumed and handed to
		// AppUtil.exitAppOnDoubleBack, so back never reaches the child activities or the default
		// finish.
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()!=KeyEvent.ACTION_UP) {
			AppUtil.exitAppOnDoubleBack(this);
			return true;
		}
		
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 当activity被调用以后返回结果处理
	 */
	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.homeCl:
			// Toggles the menu: from GONE it is shown and slid down from -menuHeight to its place,
			// otherwise hideMenu hides it.
			if (hideMenuLayout.getVisibility()==View.GONE) {
				//显示左侧台上按钮栏
				hideMenuLayout.setVisibility(View.VISIBLE);
				//向下的动画
				TranslateAnimation animation=new TranslateAnimation(0, 0, -menuHeight, 0);
				animation.setDuration(400);
				animation.setFillEnabled(false);
				hideMenuLayout.startAnimation(animation);
			}else{
				//隐藏左侧台上按钮栏
				hideMenu();
			}
			break;
		
		case R.id.rightIcon:
			if (isHomeTab) {
				rightIcon.setImageResource(R.drawable.main_rt_news);
				Intent intent=new Intent(this,NewsUi.class);
				
				// A zero-count center record for the current user is built only when none exists,
				// and is then reused on later taps.
				if (pandaCenter==null) {
					pandaCenter=new RequestPandaCenter();
					pandaCenter.setUser_id(user.getUserid());
					pandaCenter.setUserReplyCount(0);
					pandaCenter.setUserFavourCount(0);
					pandaCenter.setUserGuanzhuCount(0);
				}
				intent.putExtra("qequest_panda_center", pandaCenter);
				intent.putExtra("user_key", user.getUserKey());
				IntentLauncher.startActivity(this, intent);
			}else{
				// Outside the home tab the right icon carries the refresh image, so the tap is
				// passed to the registered callback.
				callback.requestData();
			}
			break;
			
		case R.id.homeFl:
		case R.id.bomLeftClick:
			// Reached from both the title home area and the bottom-left button; the bottom images
			// are set to the left-selected pair.
			isHomeTab=true;
			mainLeftButton.setImageResource(R.drawable.main_bt_l_cl);
			mainRightButton.setImageResource(R.drawable.main_bt_r);
			switchTab(1, false);
			break;
			
		case R.id.foundFl:
			isHomeTab=false;
			switchTab(2, false);
			break;
		case R.id.bomRightClick:
			mainLeftButton.setImageResource(R.drawable.main_bt_l);
			mainRightButton.setImageResource(R.drawable.main_bt_r_cl);
			switchTab(3, false);
			break;
			
		case R.id.logoBtn:
			Intent intent=new Intent(MainUi.instance,PinDaUi.class);
			// Request code 64 is handled in MainUi.onActivityResult, so MainUi.instance launches
			// it and receives the result instead of this group.
			IntentLauncher.startActivityForResult(MainUi.instance, intent, 64);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// instance and handler are assigned before any view setup because switchTab, called below,
		// builds its intents from instance.
		instance=this;
		handler=new PandaCenterHandler(this);
		
		setContentView(R.layout.activity_main);
		if (this.getIntent().getSerializableExtra("trend_list")!=null) {
			trendList=(List<RequestTopic>)this.getIntent().getSerializableExtra("trend_list");
		}
		// The user from the launching intent wins; the stored user from PrefsHelper is the
		// fallback, and the result is handed to DbManager.
		user=(RequestUser)this.getIntent().getSerializableExtra("user_info");
		if (user==null) {
			user=PrefsHelper.getUser(instance);
		}
		DbManager.getInstance().setUser(this.user);
		
		//初始化标题栏布局
		((ImageView) findViewById(R.id.jiant)).getDrawable().setAlpha(200);
		titleLayout=(FrameLayout) findViewById(R.id.titleFl);
		titleLayout.setBackgroundColor(Color.parseColor("#e65050"));
		leftIcon=(ImageView) findViewById(R.id.leftIcon);
		titleImage=(ImageView) findViewById(R.id.titleImg);
		titleText=(TextView) findViewById(R.id.titleTxt);
		titleText.setVisibility(View.GONE);
		rightIcon=(ImageView) findViewById(R.id.rightIcon);
		hideMenuLayout=(FrameLayout) findViewById(R.id.hideMenuLl);
		// Measuring with zero specs (unspecified) yields the menu's natural height before any
		// layout pass, which the animations need.
		hideMenuLayout.measure(0,0);
		menuHeight=hideMenuLayout.getMeasuredHeight();
		contentLayout=(FrameLayout) findViewById(R.id.main_content);
		
		rightIcon.setOnClickListener(this);
		findViewById(R.id.homeCl).setOnClickListener(this);
		findViewById(R.id.homeFl).setOnClickListener(this);
		findViewById(R.id.foundFl).setOnClickListener(this);
		findViewById(R.id.logoBtn).setOnClickListener(this);
		
		
		mainLeftButton=(ImageView) findViewById(R.id.mainLeftBtn);
		mainRightButton=(ImageView) findViewById(R.id.mainRightBtn);
		findViewById(R.id.bomLeftClick).setOnClickListener(this);
		findViewById(R.id.bomRightClick).setOnClickListener(this);
		
		switchTab(1,true);//初始化时将第一个tab置为选择状态
			
		//初始化关注列表
		if(ListUtils.isEmpty(DbManager.getInstance().getFollows()))
			DbManager.getInstance().loadFollows();
		//后台保持连接，监听新的消息通知
		serviceIntent=new Intent(this, MessageService.class);//new一个后台运行服务
		// The service gets the user's id and key, and the intent is kept so stopMessageService can
		// stop it later.
		serviceIntent.putExtra("user_id", user.getUserid());
		serviceIntent.putExtra("user_key", user.getUserKey());
		startService(serviceIntent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//发表成功之后，自动回到主页
		if (PinDaEmjoyUi.submitted) {
			// The static flag is cleared before switching, so each submission returns to the home
			// tab once.
			PinDaEmjoyUi.submitted=false;
			switchTab(1, false);
		}
	}
}
