/*
 * Shows one posted work: the author's avatar, name, time and mood face, the work's image in a
 * square frame, its title, the like, comment and share counts, and up to three replies, all inside
 * a pull-to-refresh scroll view. onCreate reads the topic and a delete-button flag from the
 * intent, starts the work and reply load tasks, builds the header from the intent's topic and then
 * calls updateCounts. The topic field is the state the screen shares: updateCounts, toggleZan and
 * onClick all read it. Helper objects built with this activity, such as the refresh, like, dialog
 * and image listeners and the load tasks, can reach its package-private fields and methods.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.EmojiManager;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.dialog.MoreDialog;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.http.bean.db.RequestReply;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.itemview.ItemActionCallback;
import cn.mirelia.panda.ui.mainui.MainUiHelper;
import cn.mirelia.panda.wxapi.MainGroupUi;
import cn.mirelia.panda.wxapi.PersonalUi;
import cn.mirelia.panda.wxapi.WXEntryActivity;

import com.util.ListUtils;
import com.common.util.IntentLauncher;
import com.control.RemoteImageView;
import com.tomdignan.remoteimage.LoadImageView;

import hb.pullrefsesh.view.PullToRefreshScrollView;

import java.util.List;

/**
 * 作品详情(显示图片和作品的详情)
 * 
 */
public class OpusDetailUi extends WXEntryActivity implements View.OnClickListener {
	
	/**
	 * Stays null when the intent has no request_topic extra; updateCounts, toggleZan and onClick
	 * all dereference it.
	 */
	RequestTopic topic;
	
	/**
	 * Read from PrefsHelper in onCreate, before any view is set up.
	 */
	RequestUser user;
	
	private RemoteImageView headImage;//头像图片
	
	private TextView nameText;//名称
	
	private TextView timeText;//时间
	
	private ImageView faceImage;//表情图
	
	private FrameLayout canvas;//画布
	
	/**
	 * Holds the work's image; the share action reads its drawable and path from here.
	 */
	LoadImageView imageView; //内容
	
	/**
	 * Placeholder for the reply area, shown by updateCounts when replies exist and hidden again by
	 * showReplies.
	 */
	LinearLayout loadingLayout; //回复信息布局
	
	LinearLayout item1Layout, item2Layout, item3Layout;//回复布局Item一级项
	
	TextView item1Name, item1Time, item1Content;//item1
	
	TextView item2Name, item2Time, item2Content;//item2
	
	TextView item3Name, item3Time, item3Content;//item3
	
	private TextView commentCount, commentTxt;
	
	TextView zanCountText; //赞
	
	private TextView replyCountText; //回复
	
	private TextView shareCountText; //分享
	
	private View contentView;
	
	/**
	 * pullToRefresh scrollView 
	 */
	PullToRefreshScrollView pullRefreshView;
	
	/**
	 * 可刷新上下拉动的 scrollView 
	 */
	private ScrollView scrollView;
	
	/**是否有删除按钮*/
	private boolean hasDeleteButton;

	/**
	 * Found on the activity layout rather than on contentView; updateCounts swaps its image to
	 * reflect whether the user has liked the work.
	 */
	ImageView zanButton; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets a static flag on PersonalUi before the layout is built, so the change is seen by
		// every later reader of that class.
		PersonalUi.returnMode = 1;
		setContentView(R.layout.activity_opus_details);
		user = PrefsHelper.getUser(activity);
		// Both extras are optional: without them topic stays null and hasDeleteButton keeps its
		// default of false.
		if(getIntent().getSerializableExtra("request_topic")!= null){
			topic = (RequestTopic) getIntent().getSerializableExtra("request_topic");
		}
		
		if(getIntent().getSerializableExtra("is_have_delbtn")!= null){
			hasDeleteButton = (Boolean) getIntent().getSerializableExtra("is_have_delbtn");
		}
		
		pullRefreshView = (PullToRefreshScrollView) findViewById(R.id.svPlr);
		// The refresh listener gets this activity so that a pull can reach the reload methods
		// below.
		pullRefreshView.setOnRefreshListener(new OpusDetailRefreshListener(this));
		
		// The work and reply loads are started here, before the content views below are looked up.
		loadOpus();
		loadReplies();

		//可以刷新的 scrollView
		scrollView = pullRefreshView.getRefreshableView();
		// Inflated without a parent; it is attached once all views are found, as the single child
		// of the refreshable scroll view.
		contentView = getLayoutInflater().inflate(R.layout.include_opus_details, null);
		
		headImage = (RemoteImageView) contentView.findViewById(R.id.headImg);
		nameText = (TextView) contentView.findViewById(R.id.nameTxt);
		timeText = (TextView) contentView.findViewById(R.id.timeTxt);
		
		faceImage = (ImageView) contentView.findViewById(R.id.faceImg);
		canvas = (FrameLayout) contentView.findViewById(R.id.canvas);//画布
		imageView = (LoadImageView) contentView.findViewById(R.id.image);
		
		loadingLayout = (LinearLayout) contentView.findViewById(R.id.loadingLayout);
		item1Layout = (LinearLayout) contentView.findViewById(R.id.item1Layout);
		item2Layout = (LinearLayout) contentView.findViewById(R.id.item2Layout);
		item3Layout = (LinearLayout) contentView.findViewById(R.id.item3Layout);
		item1Name =  (TextView) contentView.findViewById(R.id.item1Name);
		item1Time =  (TextView) contentView.findViewById(R.id.item1Time);
		item1Content =  (TextView) contentView.findViewById(R.id.item1Content);
		item2Name =  (TextView) contentView.findViewById(R.id.item2Name);
		item2Time =  (TextView) contentView.findViewById(R.id.item2Time);
		item2Content =  (TextView) contentView.findViewById(R.id.item2Content);
		item3Name =  (TextView) contentView.findViewById(R.id.item3Name);
		// The third row's time view uses the id item3time, spelled differently from the other ids.
		item3Time =  (TextView) contentView.findViewById(R.id.item3time);
		item3Content =  (TextView) contentView.findViewById(R.id.item3Content);
		commentCount = (TextView) contentView.findViewById(R.id.commentCount);
		commentTxt = (TextView) contentView.findViewById(R.id.commentTxt);
		
		ViewGroup.LayoutParams lp = canvas.getLayoutParams();
		// The width is reduced by a fixed 40 pixels, not dip, and the height copies it to make the
		// frame square: for a 720-pixel-wide screen the frame is 680 by 680.
		lp.width = screenWidth - 40;
		lp.height = lp.width;
		canvas.setLayoutParams(lp);
		
		// The reply rows and the "view all" link start hidden; updateCounts and showReplies reveal
		// them once the counts and replies are known.
		loadingLayout.setVisibility(View.GONE);
		item1Layout.setVisibility(View.GONE);
		item2Layout.setVisibility(View.GONE);
		item3Layout.setVisibility(View.GONE);
		commentCount.setVisibility(View.GONE);
		
		zanCountText = (TextView) contentView.findViewById(R.id.zanNum);
		replyCountText = (TextView) contentView.findViewById(R.id.plNum);
		shareCountText = (TextView) contentView.findViewById(R.id.fxNum);

		// The callback field is set by its initializer when the activity is constructed, so it
		// already has a value by the time onCreate runs.
		if(null!=callback) {
			imageView.setOnClickListener(new ImageClickListener(this, callback));
		}

		scrollView.addView(contentView);//add view
		//设置监听
		headImage.setOnClickListener(this);
		commentCount.setOnClickListener(this);

		zanButton = (ImageView) findViewById(R.id.zanBtn);
		zanButton.setOnClickListener(this);

		findViewById(R.id.plBtn).setOnClickListener(this);
		findViewById(R.id.fxBtn).setOnClickListener(this);
		findViewById(R.id.moreBtn).setOnClickListener(this);

		if(topic != null){
			// The avatar is requested at 50 dip, with logo_hui shown until it loads or if it
			// fails.
			headImage.loadImage(topic.getTopic_userimg(), R.drawable.logo_hui, AppUtil.dipToPx(activity, 50) , ApplicationContext.getInstance().getCacheManager());
			imageView.reset();
			imageView.setImageUrl(topic.getTopic_img());
			imageView.startLoad();
			
			// The mood face bitmap is derived from the topic by MainUiHelper.
			faceImage.setImageBitmap(MainUiHelper.getFaceBitmap(activity, topic));
			nameText.setText(topic.getTopic_username());
			timeText.setText(topic.getTopic_time());
			// An empty or null title hides the title view completely instead of showing blank
			// text.
			if (TextUtils.isEmpty(topic.getTopic_title())) {
				commentTxt.setVisibility(View.GONE);
			} else {
				commentTxt.setText(topic.getTopic_title());
			}

			updateCounts();
		}
	}
	
	/**
	 * 图片点击事件
	 */
	private ItemActionCallback callback = new OpusDetailImageCallback(this);
	
	/**
	 * 更新界面上的各种计数
	 */
	final void updateCounts() {
		// A count of zero or less shows the label word in its place: 0 likes shows "赞" and 5 likes
		// shows "5". The same rule applies to the reply and share counts below. Requires a
		// non-null topic and views already looked up.
		if(topic.getTopic_click_count() <= 0){
			zanCountText.setText("赞");
		}else{
			zanCountText.setText(topic.getTopic_click_count()+"");
		}
		// Resets the button to its normal state first, so a like that was undone shows the plain
		// icon again.
		zanButton.setImageResource(R.drawable.zan_click_state);
		
		if(topic.getUser_is_click() == 1){
			zanButton.setImageResource(R.drawable.main_bt_zan2);
		}
		
		if(topic.getTopic_reply_count() <= 0){
			replyCountText.setText("评论");
		}else{
			replyCountText.setText(topic.getTopic_reply_count()+"");
		}
		
		if(topic.getTopic_share_count() <= 0){
			shareCountText.setText("分享");
		}else{
			shareCountText.setText(topic.getTopic_share_count()+"");
		}
		
		if(topic.getTopic_reply_count() > 0){ 
			
			if(topic.getTopic_reply_count() > 3){
				commentCount.setVisibility(View.VISIBLE);
				commentCount.setText("查看" + topic.getTopic_reply_count() + "条评论\u3000>>");
			}
			
			// Shows the loading placeholder until showReplies replaces it with the reply rows.
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载评论
	 */
	final void loadReplies() {
		// The task receives this activity; showReplies is the method that puts up to three replies
		// on screen.
		new LoadRepliesTask(this).execute(new Void[0]);
	}

	/**
	 * 显示最多三条评论
	 */
	void showReplies(List list) {
		// The placeholder is hidden even when the list is null or empty, and in that case no row
		// is shown.
		loadingLayout.setVisibility(View.GONE);
		// Elements are cast to RequestReply; the default branch covers three or more replies and
		// shows only the first three. Each reply's content goes through splitBracketTokens and
		// then through the emoji parser before display.
		if (!ListUtils.isEmpty(list)) {
			switch (list.size()) {
			case 1:
				item1Layout.setVisibility(View.VISIBLE);
				item1Name.setText(((RequestReply) list.get(0)).getUsername());
				item1Time.setText(AppUtil.formatRelativeTime(((RequestReply) list.get(0)).getReplytime()));
				item1Content.setText(EmojiManager.getInstance().parseExpressions(activity, AppUtil.splitBracketTokens(((RequestReply) list.get(0)).getContent()).toString(), false));
				break;
			case 2:
				item1Layout.setVisibility(View.VISIBLE);
				item2Layout.setVisibility(View.VISIBLE);
				item2Name.setText(((RequestReply) list.get(1)).getUsername());
				item2Time.setText(AppUtil.formatRelativeTime(((RequestReply) list.get(1)).getReplytime()));
				item2Content.setText(EmojiManager.getInstance().parseExpressions(activity, AppUtil.splitBracketTokens(((RequestReply) list.get(1)).getContent()).toString(), false));
				item1Name.setText(((RequestReply) list.get(0)).getUsername());
				item1Time.setText(AppUtil.formatRelativeTime(((RequestReply) list.get(0)).getReplytime()));
				item1Content.setText(EmojiManager.getInstance().parseExpressions(activity, AppUtil.splitBracketTokens(((RequestReply) list.get(0)).getContent()).toString(), false));
				break;
			default:
				item1Layout.setVisibility(View.VISIBLE);
				item2Layout.setVisibility(View.VISIBLE);
				item3Layout.setVisibility(View.VISIBLE);
				item3Name.setText(((RequestReply) list.get(2)).getUsername());
				item3Time.setText(AppUtil.formatRelativeTime(((RequestReply) list.get(2)).getReplytime()));
				item3Content.setText(EmojiManager.getInstance().parseExpressions(activity, AppUtil.splitBracketTokens(((RequestReply) list.get(2)).getContent()).toString(), false));
				item2Name.setText(((RequestReply) list.get(1)).getUsername());
				item2Time.setText(AppUtil.formatRelativeTime(((RequestReply) list.get(1)).getReplytime()));
				item2Content.setText(EmojiManager.getInstance().parseExpressions(activity, AppUtil.splitBracketTokens(((RequestReply) list.get(1)).getContent()).toString(), false));
				item1Name.setText(((RequestReply) list.get(0)).getUsername());
				item1Time.setText(AppUtil.formatRelativeTime(((RequestReply) list.get(0)).getReplytime()));
				item1Content.setText(EmojiManager.getInstance().parseExpressions(activity, AppUtil.splitBracketTokens(((RequestReply) list.get(0)).getContent()).toString(), false));
				break;
			}
		}
	}

	/**
	 * 更新下拉刷新的时间
	 */
	void updateRefreshTime() {
		// Labels the pull-to-refresh header with the current time, formatted as month, day and
		// time.
		String time = AppUtil.formatMonthDayTime(System.currentTimeMillis());
		pullRefreshView.setLastUpdatedLabel(time);
	}

	/**
	 * 赞或取消赞(点击事件触发)
	 */
	final void toggleZan() {
		// Code 9 undoes the like and code 8 sets it. The listener is registered under the same
		// code that was passed to execute. Requires a non-null topic.
		if(topic.getUser_is_click() == 1){
			TaskRunner.execute(9, activity, topic.getTopic_id());
			TaskRunner.setListener(9, new CancelZanListener(this));
		}else{
			TaskRunner.execute(8, activity, topic.getTopic_id());
			TaskRunner.setListener(8, new ZanListener(this));
		}
	}
	
	/**
	 * 重新获取作品
	 */
	final void loadOpus() {
		// The task receives this activity and reloads the work from the server side.
		new OpusLoadTask(this).execute(new Void[0]);
	}

	void showDeleteDialog() {
		// The dialog is created in mode 2, and its callback is set through a static setter, so the
		// callback registered last is the one that is used.
		new ConfirmDialog(activity, 2).show();
		ConfirmDialog.setCallback(new DeleteDialogCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headImg:
			
			//判断是否是自己的主页
			if(MainGroupUi.instance.user.getUserid() == topic.getTopic_userid()){
				MainGroupUi.instance.switchTab(3, false);
				finish();
			}else{
				//进入个人主页
				Intent homePage = new Intent(activity, PersonalUi.class);
				// The friend record sent to PersonalUi carries only the author's user id.
				RequestFriend requestFriend = new RequestFriend();
				requestFriend.setUserid(topic.getTopic_userid());
				homePage.putExtra("friend_info", requestFriend);
				IntentLauncher.startActivity(activity, homePage);
			}
			
			break;
			
		case R.id.zanBtn:
			toggleZan();
			break;
			
		// The comment button and the "view all" link both open the full comment list.
		case R.id.plBtn:case R.id.commentCount:
			MainUiHelper.openComments(activity, topic);
			break;
		case R.id.fxBtn:
			// Shares using whatever drawable and path the image view holds at the time of the tap.
			MainUiHelper.shareTopic(activity, imageView.getDrawable(), imageView.getImagePath(), topic);
			break;
		case R.id.moreBtn:
			// The delete entry is shown according to the flag read from the intent; as with the
			// delete dialog, the listener goes through a static setter.
			MoreDialog moreDialog = new MoreDialog(activity, topic, hasDeleteButton);
			moreDialog.show();
			MoreDialog.setListener(new MoreDialogListener(this));
			break;
		}
	}
	
}
