/*
 * Shows one topic card in a feed, with the author's avatar, name and time, the like, comment and
 * share counts, a title and a square main image, and handles taps on them. onFinishInflate caches
 * the child views, sends their clicks to onClick and sizes the image frame. bindData fills the
 * views from a RequestTopic and keeps the adapter and list in package fields. onClick dispatches
 * on the view id and reads the bound topic, so bindData must have run with a non-null topic before
 * any tap. Like changes, deletion and menu actions are handed to helper callbacks that receive
 * this view.
 */
package cn.mirelia.panda.ui.itemview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.dialog.MoreDialog;
import cn.mirelia.panda.helper.Navigator;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.BaseUi;
import cn.mirelia.panda.ui.adapter.TopicAdapter;
import cn.mirelia.panda.ui.mainui.MainUiHelper;
import cn.mirelia.panda.wxapi.MainGroupUi;
import cn.mirelia.panda.wxapi.PersonalUi;

import com.util.cache.ImageCache;
import com.common.util.IntentLauncher;
import com.control.RemoteImageView;
import com.tomdignan.remoteimage.LoadImageView;

import java.util.ArrayList;

public class MainItemView extends LinearLayout implements View.OnClickListener{
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (holder == null) {
			holder = new DetailItemHolder();
			holder.faceIcon = (ImageView) findViewById(R.id.faceImg);
			holder.imageLayout = (FrameLayout) findViewById(R.id.canvas);
			holder.avatar = (RemoteImageView) findViewById(R.id.headImg);
			holder.nameText = (TextView)findViewById(R.id.nameTxt);
			holder.timeText = (TextView)findViewById(R.id.timeTxt);
			holder.contentText = (TextView)findViewById(R.id.commentTxt);
			holder.mainImage = (LoadImageView) findViewById(R.id.image);
			holder.avatar.setOnClickListener(this);
			holder.likeCountText = (TextView) findViewById(R.id.zanNum);
			holder.replyText = (TextView) findViewById(R.id.plNum);
			holder.shareCountText = (TextView) findViewById(R.id.fxNum);
			holder.likeIcon = (ImageView) findViewById(R.id.zanBtn);
			
			holder.avatar.setOnClickListener(this);
			holder.likeCountText.setOnClickListener(this);
			holder.likeIcon.setOnClickListener(this);
			// imageClickListener is assigned when the view is constructed, before inflation
			// finishes, so here the main image gets a MainItemClickListener that wraps it.
			if (imageClickListener != null) {
				holder.mainImage.setOnClickListener(new MainItemClickListener(this, imageClickListener));
			}
			
			findViewById(R.id.plBtn).setOnClickListener(this);
			findViewById(R.id.fxBtn).setOnClickListener(this);
			findViewById(R.id.moreBtn).setOnClickListener(this);
			
			ViewGroup.LayoutParams params = holder.imageLayout.getLayoutParams();
			// The item gets 12 dp of top padding. The image frame is a square of the screen width
			// minus 40 px, so 1080 px gives 1040 by 1040.
			setPadding(0, AppUtil.dipToPx(context, 12), 0, 0);
			params.width = BaseUi.screenWidth - 40;
			params.height = params.width;
			holder.imageLayout.setLayoutParams(params);
		}
	}
	
	DetailItemHolder holder;
	
	ArrayList<RequestTopic> topics;
	TopicAdapter adapter;
	RequestTopic topic;
	public String tag = "MainItemView";
	private ItemActionCallback imageClickListener = new MainItemLikeCallback(this);
	
	Context context;
	
	public MainItemView(Context context) {
		super(context);
		this.context = context;
		this.cacheManager = ApplicationContext.getInstance().getCacheManager();
	}
	
	public MainItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.cacheManager = ApplicationContext.getInstance().getCacheManager();
	}

	/**
	 * A topic whose user_is_click is 1 runs task 9 with UnlikeSuccessCallback; any other value
	 * runs task 8 with LikeSuccessCallback. Each listener is set right after its task is started.
	 */
	final void toggleLike(){
		if (topic.getUser_is_click() == 1) {
			TaskRunner.execute(9, context,topic.getTopic_id());
			TaskRunner.setListener(9,new UnlikeSuccessCallback(this));
		}else {
			TaskRunner.execute(8, context, topic.getTopic_id());
			TaskRunner.setListener(8, new LikeSuccessCallback(this));
		}
	}

	// opens the dialog of type 2 and listens for its result
	static void showConfirmDialog(MainItemView view) {
		new ConfirmDialog(view.context, 2).show();
		// setCallback is static, so the delete action is registered on the class, not on the
		// dialog just shown.
		ConfirmDialog.setCallback(new MainItemDeleteAction(view));
	}

	private ImageCache cacheManager;

	/**
	 * A null topic changes no view, so the card keeps whatever the previous binding showed.
	 */
	public final void bindData(TopicAdapter topicAdapter,ArrayList<RequestTopic> topics,RequestTopic mRequestTopic){
		this.adapter = topicAdapter;
		this.topics = topics;
		this.topic = mRequestTopic;
		if(topic!=null){
			holder.avatar.reloadImage(
					topic.getTopic_userimg(), R.drawable.logo_hui, AppUtil.dipToPx(context, 50), cacheManager);
			holder.faceIcon.setImageBitmap(MainUiHelper.getFaceBitmap(context, topic));
			holder.nameText.setText(topic.getTopic_username());
			holder.timeText.setText(topic.getTopic_time());
			
			// The default icon is set first, so a reused card does not keep the clicked icon of
			// another topic.
			holder.likeIcon.setImageResource(R.drawable.zan_click_state);
			if (topic.getUser_is_click() == 1) {
				holder.likeIcon.setImageResource(R.drawable.main_bt_zan2);
			}
			
			// A count of zero or less shows a word instead of a number: 0 likes shows "赞", and 5
			// likes shows "5". The comment and share counts follow the same rule below.
			if (topic.getTopic_click_count() <= 0) {
				holder.likeCountText.setText("赞");
			}else {
				holder.likeCountText.setText(topic.getTopic_click_count() + "");
			}
			
			if (topic.getTopic_reply_count() <= 0) {
				holder.replyText.setText("评论");
			}else {
				holder.replyText.setText(topic.getTopic_reply_count() + "");
			}
			
			if (topic.getTopic_share_count() <= 0) {
				holder.shareCountText.setText("分享");
			}else {
				holder.shareCountText.setText(topic.getTopic_share_count() + "");
			}
			
			holder.contentText.setVisibility(View.VISIBLE);
			// The title is shown only when it has non-whitespace text, so "  " hides the view. The
			// isEmpty test comes first, so trim is never called on null.
			if (!TextUtils.isEmpty(topic.getTopic_title()) && !TextUtils.isEmpty(topic.getTopic_title().trim())) {
				holder.contentText.setText(topic.getTopic_title());
			}else {
				holder.contentText.setVisibility(View.GONE);
			}
			
			holder.mainImage.reset();
			holder.mainImage.setImageUrl(topic.getTopic_img());
			holder.mainImage.startLoad();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headImg:
		{
			// Tapping one's own avatar switches the main screen to tab 3. Another author's avatar
			// opens PersonalUi with a RequestFriend that carries only the user id, under
			// "friend_info".
			if (PrefsHelper.getUser(context).getUserid() == topic.getTopic_userid()) {
				MainGroupUi.instance.switchTab(3,false);
				return;
			}
				Intent intent = new Intent(context, PersonalUi.class);
				RequestFriend friend = new RequestFriend();
				friend.setUserid(topic.getTopic_userid());
				intent.putExtra("friend_info", friend);
				IntentLauncher.INSCANCE.startActivity(context, intent);
		}
		break;
		case R.id.zanBtn:
			toggleLike();
			break;
		case R.id.zanNum:
		{
			// When there are likes, tapping the count opens the list of likers through Navigator,
			// after getInstance is given the context. With no likes, tapping the count toggles the
			// like just as the icon does.
			if (topic.getTopic_click_count() > 0) {
				Navigator.getInstance(context);
				Navigator.openZans(topic.getTopic_id());
			}else {
				toggleLike();	
			}
		}
		break;
		case R.id.plBtn:
			MainUiHelper.openComments(context, topic);
			break;
		case R.id.fxBtn:
			// Sharing happens only once the main image reports a path.
			if (holder.mainImage.getImagePath() != null) {
				MainUiHelper.shareTopic(context, holder.mainImage.getDrawable(),holder.mainImage.getImagePath(), topic);
			}
			break;
		case R.id.moreBtn:
		{
			// Ownership is checked against MainGroupUi's user, whereas the avatar tap reads the
			// user from PrefsHelper. The menu listener is set statically after the dialog is
			// shown.
			boolean owner = MainGroupUi.instance.user.getUserid() == topic.getTopic_userid();
			new MoreDialog(context, topic, owner).show();
			MoreDialog.setListener(new MainItemMenuListener(this));
		}
		break;

		default:
			break;
		}
	}
}
