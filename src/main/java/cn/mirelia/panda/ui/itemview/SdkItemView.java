/*
 * Binds one friend-list row, with its avatar, name, spacer images and follow-state button, from a
 * find-user, QQ, Sina or relation bean, and sends follow or unfollow requests for it. Each bind
 * stores the adapter and bean, re-enables the button and redraws the row. onFinishInflate must
 * have run first, because every bind dereferences holder. Button and avatar clicks go to listeners
 * created during field initialisation. The static request helpers choose the id getter from the
 * current module, submit through TaskRunner and register a callback under the same key.
 */
package cn.mirelia.panda.ui.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.RequestFindUser;
import cn.mirelia.panda.http.bean.RequestQqSdk;
import cn.mirelia.panda.http.bean.RequestRelation;
import cn.mirelia.panda.http.bean.RequestSinaSdk;
import cn.mirelia.panda.ui.adapter.FriendAdapter;
import cn.mirelia.panda.ui.mainui.MainUiHelper;
import cn.mirelia.panda.wxapi.FriendUi;

import com.util.cache.ImageCache;
import com.control.RemoteImageView;

/**
 * Friend list row. data holds one of four bean types, and the follow calls cast it by
 * FriendUi.currentModule at click time, so the current tab must match what was bound.
 */
public class SdkItemView extends LinearLayout {

	public Object data;
	FriendAdapter adapter;

	Context context;
	SdkViewHolder holder;
	private ImageCache cacheManager;

	public SdkItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.cacheManager = ApplicationContext.getInstance().getCacheManager();
	}

	// 根据当前好友列表类型提交关注请求
	static void sendFollowRequest(SdkItemView view) {
		switch (FriendUi.currentModule) {
		case R.id.sinaFansBtn:
			TaskRunner.execute(10, view.context,
					Long.valueOf(((RequestSinaSdk) view.data).getUserid()));
			TaskRunner.setListener(10, new SinaFollowCallback(view));
			break;
		case R.id.qqFansBtn:
			TaskRunner.execute(10, view.context,
					Long.valueOf(((RequestQqSdk) view.data).getUserid()));
			TaskRunner.setListener(10, new QqFollowCallback(view));
			break;
		case R.id.pandaBtn:
			TaskRunner.execute(10, view.context,
					Long.valueOf(((RequestRelation) view.data).getUser_id()));
			TaskRunner.setListener(10, new PandaFollowCallback(view));
			break;
		default:
			TaskRunner.execute(10, view.context,
					Long.valueOf(((RequestFindUser) view.data).getUserid()));
			TaskRunner.setListener(10, new FindUserFollowCallback(view));
			break;
		}
	}

	// 根据当前好友列表类型提交取消关注请求
	static void sendUnfollowRequest(SdkItemView view) {
		switch (FriendUi.currentModule) {
		case R.id.sinaFansBtn:
			TaskRunner.execute(11, view.context,
					Long.valueOf(((RequestSinaSdk) view.data).getUserid()));
			TaskRunner.setListener(11, new SinaUnfollowCallback(view));
			break;
		case R.id.qqFansBtn:
			TaskRunner.execute(11, view.context,
					Long.valueOf(((RequestQqSdk) view.data).getUserid()));
			TaskRunner.setListener(11, new QqUnfollowCallback(view));
			break;
		case R.id.pandaBtn:
			TaskRunner.execute(11, view.context,
					Long.valueOf(((RequestRelation) view.data).getUser_id()));
			TaskRunner.setListener(11, new PandaUnfollowCallback(view));
			break;
		default:
			TaskRunner.execute(11, view.context,
					Long.valueOf(((RequestFindUser) view.data).getUserid()));
			TaskRunner.setListener(11, new FindUserUnfollowCallback(view));
			break;
		}
	}

	public final void bindFindUser(FriendAdapter adapter,
			RequestFindUser findUser, int position) {
		this.adapter = adapter;
		this.data = findUser;

		// Enabled on every bind, so a row reused from an earlier bind starts with a clickable
		// button whatever state it was left in.
		this.holder.stateButton.setEnabled(true);

		this.holder.contactName.setText(findUser.getUserName());
		this.holder.userImg.reloadImage(findUser.getUserImgUrl(),
				R.drawable.login_bg_tx, 70, this.cacheManager);

		// The spacers and divider are reset before the position checks so a reused row loses
		// first- or last-row styling. INVISIBLE keeps a spacer's space, while GONE removes it.
		this.holder.topJlView.setVisibility(View.GONE);
		this.holder.bomJlView.setVisibility(View.GONE);
		this.holder.lineView.setVisibility(View.VISIBLE);

		if (position == 0) {
			this.holder.topJlView.setVisibility(View.INVISIBLE);
		}

		// The last row is found by comparing user ids with the adapter's final item, which is cast
		// to RequestFindUser. For example, with 5 items the row whose id matches index 4 hides its
		// divider and keeps room for its bottom spacer. Any row sharing that id is styled the same
		// way.
		RequestFindUser last = (RequestFindUser) adapter.getItem(adapter
				.getCount() - 1);

		if (last.getUserid() == findUser.getUserid()) {
			this.holder.lineView.setVisibility(View.GONE);
			this.holder.bomJlView.setVisibility(View.INVISIBLE);
		}

		this.holder.stateButton.setVisibility(View.VISIBLE);

		// User id 1 never shows the button. For every other user, the button's look comes from the
		// flag through SdkFollowStateCallback.
		if (findUser.getUserid() == 1) {
			this.holder.stateButton.setVisibility(View.GONE);
		} else
			MainUiHelper.updateFollowState(findUser.getFlag(),
					new SdkFollowStateCallback(this));
	}

	public final void bindQqUser(FriendAdapter adapter, RequestQqSdk qqUser) {
		this.adapter = adapter;
		this.data = qqUser;
		this.holder.stateButton.setEnabled(true);

		this.holder.contactName.setText(qqUser.getNick());
		// The avatar URL is the head value with "/100" appended, so a head of "abc" requests
		// "abc/100".
		this.holder.userImg.reloadImage(qqUser.getHead() + "/" + "100",
				R.drawable.login_bg_tx, 70, this.cacheManager);

		// Shown again first, because a reused row may have hidden it for the user self.
		this.holder.stateButton.setVisibility(View.VISIBLE);
		MainUiHelper.updateFollowState(qqUser.getFlag(), new SdkFollowStateCallback(this));

	}

	public final void bindRelation(FriendAdapter adapter, RequestRelation relation) {
		this.adapter = adapter;
		this.data = relation;
		
		this.holder.stateButton.setEnabled(true);

		this.holder.contactName.setText(relation.getUser_name());
		this.holder.userImg.reloadImage(relation.getUser_img(),
				R.drawable.login_bg_tx, 70, this.cacheManager);

		// Flags: -1 invite, 0 hidden, 1 following, 2 follow, 3 mutual; any other value leaves the
		// button's text and look as the previous bind left them. It is shown again first, because
		// a reused row may have hidden it.
		this.holder.stateButton.setVisibility(View.VISIBLE);
		switch (relation.getFlag()) {
		case -1:
			this.holder.stateButton.setText(R.string.str_yaoqing);
			this.holder.stateButton.setBackgroundResource(R.drawable.friend_bg_invite);
			break;
		case 0:
			this.holder.stateButton.setVisibility(View.GONE);
			break;
		case 1:
			this.holder.stateButton.setText("已关注");
			this.holder.stateButton.setBackgroundResource(R.drawable.corner_round_e6e6e6);
			break;
		case 2:
			this.holder.stateButton.setText("关注");
			this.holder.stateButton
					.setBackgroundResource(R.drawable.corner_round_19afaf);
			break;
		case 3:
			this.holder.stateButton.setText("互相关注");
			this.holder.stateButton.setBackgroundResource(R.drawable.corner_round_e6e6e6);
			break;
		default:
			break;
		}

	}

	public final void bindSinaUser(FriendAdapter adapter, RequestSinaSdk sinaUser) {
		this.adapter = adapter;
		this.data = sinaUser;
		
		this.holder.stateButton.setEnabled(true);

		this.holder.contactName.setText(sinaUser.getScreen_name());
		this.holder.userImg.reloadImage(sinaUser.getProfile_image_url(),
				R.drawable.login_bg_tx, 70, this.cacheManager);

		// Shown again first, because a reused row may have hidden it for flag 0.
		this.holder.stateButton.setVisibility(View.VISIBLE);
		// Uses the same flag mapping as bindRelation. Unknown flags leave the button as the last
		// bind set it.
		switch (sinaUser.getFlag()) {
		case -1:
			this.holder.stateButton.setText(R.string.str_yaoqing);
			this.holder.stateButton.setBackgroundResource(R.drawable.friend_bg_invite);
			break;
		case 0:
			this.holder.stateButton.setVisibility(View.GONE);
			break;
		case 1:
			this.holder.stateButton.setText("已关注");
			this.holder.stateButton.setBackgroundResource(R.drawable.corner_round_e6e6e6);
			break;
		case 2:
			this.holder.stateButton.setText("关注");
			this.holder.stateButton
					.setBackgroundResource(R.drawable.corner_round_19afaf);
			break;
		case 3:
			this.holder.stateButton.setText("互相关注");
			this.holder.stateButton.setBackgroundResource(R.drawable.corner_round_e6e6e6);
			break;
		default:
			break;
		}

	}

	// 状态按钮点击监听
	private View.OnClickListener stateButtonListener = new SdkStateButtonListener(
			this);

	// 用户头像点击监听
	private View.OnClickListener avatarListener = new SdkAvatarListener(this);

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views and listeners are wired once, and later inflate callbacks skip this block.
		if (this.holder == null) {
			this.holder = new SdkViewHolder();
			this.holder.userImg = (RemoteImageView) this
					.findViewById(R.id.userImg);
			this.holder.contactName = (TextView) this
					.findViewById(R.id.contact_name);
			this.holder.stateButton = (Button) this.findViewById(R.id.tStateTxt);
			this.holder.topJlView = (ImageView) this.findViewById(R.id.topJlView);
			this.holder.lineView = (ImageView) this.findViewById(R.id.lineView);
			this.holder.bomJlView = (ImageView) this.findViewById(R.id.bomJlView);

			// 注册事件监听
			this.holder.userImg.setOnClickListener(avatarListener);
			this.holder.stateButton.setOnClickListener(stateButtonListener);
		}
	}
}
