/*
 * Shows one topic passed in through the intent inside a pull-to-refresh scroll view: author avatar
 * and name, time, the topic image in a square canvas, a face bitmap, its title, like, reply and
 * share counts, and up to three latest replies. onCreate binds the views and fills them from the
 * topic. onResume starts TopicRefreshTask and loadComments starts LoadRepliesTask, each given this
 * activity. Clicks go through onClick to like toggling, the author's PersonalUi page, comments,
 * sharing and the more dialog. refreshCounts and initOpusComments rebind the count and reply views
 * each time they are called.
 */
package cn.mirelia.panda.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.dialog.MoreDialog;
import cn.mirelia.panda.helper.Navigator;
import cn.mirelia.panda.helper.TaskRunner;
import com.common.util.IntentLauncher;
import cn.mirelia.panda.cache.EmojiManager;
import com.util.ListUtils;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.http.bean.db.RequestReply;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.itemview.ItemActionCallback;
import cn.mirelia.panda.ui.mainui.MainUiHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import hb.pullrefsesh.view.PullToRefreshScrollView;

import java.io.File;
import java.util.List;

public class OpusDetailUi extends WXEntryActivity implements View.OnClickListener{
	PullToRefreshScrollView pullRefreshScrollView;
	/**
	 * Taken from the optional "is_have_delbtn" extra, false when absent, and handed to MoreDialog.
	 */
	private boolean showDeleteButton;
	private FrameLayout canvas;
	private ImageView headImg;
	private TextView nameTxt, timeTxt;
	private ImageView faceImg;
	ImageView opusImg;
	private LinearLayout loadingLayout;
	LinearLayout item1Layout;
	LinearLayout item2Layout;
	LinearLayout item3Layout;
	TextView item1Name, item1Time, item1Content;
	TextView item2Name, item2Time, item2Content;
	TextView item3Name, item3Time, item3Content;
	TextView commentCount;
	private TextView commentTxt;
	private ScrollView scrollView;
	ImageLoader imageLoader;

	TextView zanNum, plNum;
	private TextView shareNum;
	ImageView zanIcon;

	/**
	 * Taken from the "request_topic" extra; it stays null when absent, and then onCreate skips
	 * binding the topic views.
	 */
	RequestTopic topic;
	RequestUser currentUser;
	private View includeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PersonalUi.returnMode=1;
		setContentView(R.layout.activity_opus_details);
		
		currentUser = PrefsHelper.getUser(activity);
		if (getIntent().getSerializableExtra("request_topic") != null) {
			topic=(RequestTopic) getIntent().getSerializableExtra("request_topic");
		}
		if (getIntent().getSerializableExtra("is_have_delbtn") != null) {
			showDeleteButton=(Boolean) getIntent().getSerializableExtra("is_have_delbtn");
		}
		imageLoader = ApplicationContext.getInstance().getImageLoader();
		pullRefreshScrollView= (PullToRefreshScrollView) findViewById(R.id.svPlr);
		pullRefreshScrollView.setOnRefreshListener(new OpusDetailRefreshListener(this));
		loadComments();
		//这里得到内部的scollview控件
		scrollView = pullRefreshScrollView.getRefreshableView();
		includeView = getLayoutInflater().inflate(R.layout.include_opus_details, null);
		headImg = (ImageView) includeView.findViewById(R.id.headImg);
		nameTxt = (TextView) includeView.findViewById(R.id.nameTxt);
		timeTxt = (TextView) includeView.findViewById(R.id.timeTxt);
		faceImg = (ImageView) includeView.findViewById(R.id.faceImg);
		canvas = (FrameLayout) includeView.findViewById(R.id.canvas);
		opusImg = (ImageView) includeView.findViewById(R.id.opusImg);
		loadingLayout = (LinearLayout) includeView.findViewById(R.id.loadingLayout);
		item1Layout = (LinearLayout) includeView.findViewById(R.id.item1Layout);
		item2Layout = (LinearLayout) includeView.findViewById(R.id.item2Layout);
		item3Layout = (LinearLayout) includeView.findViewById(R.id.item3Layout);
		item1Name = (TextView) includeView.findViewById(R.id.item1Name);
		item1Time = (TextView) includeView.findViewById(R.id.item1Time);
		item1Content = (TextView) includeView.findViewById(R.id.item1Content);
		item2Name = (TextView) includeView.findViewById(R.id.item2Name);
		item2Time = (TextView) includeView.findViewById(R.id.item2Time);
		item2Content = (TextView) includeView.findViewById(R.id.item2Content);
		item3Name = (TextView) includeView.findViewById(R.id.item3Name);
		item3Time = (TextView) includeView.findViewById(R.id.item3time);
		item3Content = (TextView) includeView.findViewById(R.id.item3Content);
		commentCount = (TextView) includeView.findViewById(R.id.commentCount);
		commentTxt = (TextView) includeView.findViewById(R.id.commentTxt);

		// The canvas is made square: screenWidth minus 40 wide and just as tall, so a 1080-pixel
		// screen gives 1040 by 1040.
		ViewGroup.LayoutParams canvasParams = canvas.getLayoutParams();
		canvasParams.width = screenWidth - 40;
		canvasParams.height = canvasParams.width;
		canvas.setLayoutParams(canvasParams);

		// Reply rows and the comment count start hidden; initOpusComments and refreshCounts show
		// them only when there is data for them.
		loadingLayout.setVisibility(View.GONE);
		item1Layout.setVisibility(View.GONE);
		item2Layout.setVisibility(View.GONE);
		item3Layout.setVisibility(View.GONE);
		commentCount.setVisibility(View.GONE);

		zanNum = (TextView) includeView.findViewById(R.id.zanNum);
		plNum = (TextView) includeView.findViewById(R.id.plNum);
		shareNum = (TextView) includeView.findViewById(R.id.fxNum);

		// commentCallback is a field initializer, so it is already set when onCreate runs and the
		// image always gets this listener.
		if (commentCallback != null) {
			opusImg.setOnClickListener(new ImageClickListener(this, commentCallback));
		}
		// includeView goes into the scroll view inside the pull-to-refresh wrapper; a ScrollView
		// takes a single direct child.
		scrollView.addView(includeView);

		headImg.setOnClickListener(this);
		nameTxt.setOnClickListener(this);
		zanNum.setOnClickListener(this);
		commentCount.setOnClickListener(this);
		// The like, comment, share and more buttons are looked up in the activity layout, not in
		// includeView.
		zanIcon = (ImageView) findViewById(R.id.zanBtn);
		zanIcon.setOnClickListener(this);
		findViewById(R.id.plBtn).setOnClickListener(this);
		findViewById(R.id.fxBtn).setOnClickListener(this);
		findViewById(R.id.moreBtn).setOnClickListener(this);

		if (topic != null) {
			imageLoader.displayImage(topic.getTopic_userimg(), headImg, ApplicationContext.getInstance().headOptions);
			imageLoader.displayImage(topic.getTopic_img(), opusImg, ApplicationContext.getInstance().topicOptions);
			Bitmap faceBmp = MainUiHelper.getFaceBitmap(activity, topic);
			faceImg.setImageBitmap(faceBmp);

			nameTxt.setText(topic.getTopic_username());
			timeTxt.setText(topic.getTopic_time());

			if (TextUtils.isEmpty(topic.getTopic_title())) {
				commentTxt.setVisibility(View.GONE);
			} else {
				commentTxt.setText(topic.getTopic_title());
			}

			// Counts are bound last, after zanIcon has been found above, because refreshCounts
			// sets its image.
			refreshCounts();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The topic refresh runs on every resume, including the first one right after onCreate.
		new TopicRefreshTask(this).execute();
	}

	final void refreshCounts() {
		// A count of zero or less shows the plain label instead of a number, so 0 likes shows "赞"
		// and 12 likes shows "12".
		if (topic.getTopic_click_count() <= 0) {
			zanNum.setText("赞");
		} else {
			zanNum.setText(topic.getTopic_click_count() + "");
		}
		
		// The icon is reset to the default first, so a rebind after unliking does not keep the
		// liked image.
		zanIcon.setImageResource(R.drawable.zan_click_state);
		if (topic.getUser_is_click() == 1) { // 已赞
			zanIcon.setImageResource(R.drawable.main_bt_zan2);
		}

		if (topic.getTopic_reply_count() <= 0) {
			plNum.setText("评论");
		} else {
			plNum.setText(topic.getTopic_reply_count() + "");
		}

		if (topic.getTopic_share_count() <= 0) {
			shareNum.setText("分享");
		} else {
			shareNum.setText(topic.getTopic_share_count() + "");
		}

		if (topic.getTopic_reply_count() > 0
				&& topic.getTopic_reply_count() > 3) {
			commentCount.setVisibility(View.VISIBLE);
			commentCount.setText("查看" + topic.getTopic_reply_count() + "条评论　>>");
		}
	}

	final void like() {
		// Runs TaskRunner job 8 with the topic id and registers LikeCallback under the same code.
		TaskRunner.execute(8, activity, topic.getTopic_id());
		TaskRunner.setListener(8, new LikeCallback(this));
	}

	private void toggleLike() {
		// A user_is_click of 1 marks a topic the current user already liked, so the click runs job
		// 9 with UnlikeCallback; any other value likes it.
		if (topic.getUser_is_click() == 1) {
			TaskRunner.execute(9, activity, topic.getTopic_id());
			TaskRunner.setListener(9, new UnlikeCallback(this));
		} else {
			like();
		}
	}
	
	void completeRefresh() {
		// Ends the pull-down state of the refresh wrapper.
		pullRefreshScrollView.finishPullDown();
	}
	
	void loadComments(){
		new LoadRepliesTask(this).execute();
	}

	void showActionDialog() {
		// The callback is set through a static ConfirmDialog method after show, so it is not tied
		// to this dialog instance.
		new ConfirmDialog(activity, 2).show();
		ConfirmDialog.setCallback(new ActionDialogCallback(this));
	}

	private ItemActionCallback commentCallback = new ReplyCallback(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.zanBtn:
				toggleLike();
				break;
			case R.id.headImg:
			case R.id.nameTxt:
				// Avatar and name both open the author's PersonalUi, passing a RequestFriend built
				// from the topic's user id, name and image under "friend_info".
				Intent intent = new Intent(activity, PersonalUi.class);
				RequestFriend friend = new RequestFriend();
				friend.setUserid(topic.getTopic_userid());
				friend.setUserName(topic.getTopic_username());
				friend.setUserImgUrl(topic.getTopic_userimg());
				intent.putExtra("friend_info", friend);
				IntentLauncher.INSCANCE.startActivity(activity, intent);
				break;
			case R.id.commentCount:
			case R.id.plBtn:
				MainUiHelper.openComments(activity, topic);
				break;
			case R.id.zanNum:
				// When the topic already has likes, the number opens the likers list for this
				// topic; at zero it acts as the like button.
				if (topic.getTopic_click_count() > 0) {
					Navigator.getInstance(activity);
					Navigator.openZans(topic.getTopic_id());
				}else{
					toggleLike();
				}
				break;
			case R.id.fxBtn:
				// Sharing uses the image loader's disk-cached file for the topic image URL; if it
				// has not been downloaded yet, the click does nothing.
				File toFile=imageLoader.getDiskCache().get(topic.getTopic_img());
				//图片没有下载时
				if(!toFile.exists()){
					return;
				}
				// Decoding checks that the cached file is a readable image; only then is the topic
				// shared with the shown drawable and the file path.
				Bitmap shareBitmap = BitmapFactory.decodeFile(toFile.getPath());
				if(shareBitmap!=null){
					MainUiHelper.shareTopic(activity, opusImg.getDrawable(), toFile.getPath(), topic);
				}
				break;
				
			case R.id.moreBtn:
				// The more dialog gets the topic and showDeleteButton, and its listener is set
				// afterwards through the static MoreDialog.setListener.
				MoreDialog moreOptionsDialog = new MoreDialog(
						activity, topic, showDeleteButton);
				moreOptionsDialog.show();
				MoreDialog.setListener(new MoreOptionsCallback(this));
				break;
		}

	}

	void initOpusComments(List<RequestReply> latestReplies) {
		// Fills the reply rows from the first three replies in list order: one reply shows row 1,
		// two show rows 1 and 2, and three or more show all three, so five replies put elements 0,
		// 1 and 2 into rows 1, 2 and 3. An empty list leaves the rows as they are.
		if (!ListUtils.isEmpty(latestReplies)) {
			switch (latestReplies.size()) {
				case 1:
					item1Layout.setVisibility(View.VISIBLE);
					setReplyFormat(latestReplies.get(0), item1Name,
							item1Time, item1Content);
					break;
				case 2:
					item1Layout.setVisibility(View.VISIBLE);
					item2Layout.setVisibility(View.VISIBLE);
					setReplyFormat(latestReplies.get(1), item2Name,
							item2Time, item2Content);
					setReplyFormat(latestReplies.get(0), item1Name,
							item1Time, item1Content);
					break;
				default:
					item1Layout.setVisibility(View.VISIBLE);
					item2Layout.setVisibility(View.VISIBLE);
					item3Layout.setVisibility(View.VISIBLE);
					setReplyFormat(latestReplies.get(2), item3Name,
							item3Time, item3Content);
					setReplyFormat(latestReplies.get(1), item2Name,
							item2Time, item2Content);
					setReplyFormat(latestReplies.get(0), item1Name,
							item1Time, item1Content);
					break;
			}
		}
	}

	private void setReplyFormat(RequestReply reply, TextView nameView,
			TextView timeView, TextView contentView) {
		// The time is shown as a relative time, and the content goes through splitBracketTokens
		// and then toString before EmojiManager.parseExpressions handles it.
		nameView.setText(reply.getUsername());
		timeView.setText(AppUtil.formatRelativeTime(reply.getReplytime()));
		contentView.setText(EmojiManager.getInstance().parseExpressions(activity,
				AppUtil.splitBracketTokens(reply.getContent()).toString(), false));
	}

}
