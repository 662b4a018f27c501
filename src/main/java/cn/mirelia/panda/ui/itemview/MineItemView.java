/*
 * Shows one row of a follow list, with an avatar, a name and a follow-state button, and handles
 * taps on the avatar and the button. onFinishInflate caches the views and routes both clicks to
 * onClick. bindData sets the button from the RequestRelation's flag. onClick opens a profile or
 * starts a follow or unfollow task whose callback receives this view. bindData must run before any
 * tap, since onClick reads the bound relation.
 */
package cn.mirelia.panda.ui.itemview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.RequestRelation;
import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.ui.listview.MineListView;
import cn.mirelia.panda.wxapi.MainGroupUi;
import cn.mirelia.panda.wxapi.PersonalUi;

import com.common.util.IntentLauncher;
import com.control.RemoteImageView;

public class MineItemView extends LinearLayout implements View.OnClickListener{

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (holder == null) {
			holder = new MineItemHolder();
			holder.avatar = (RemoteImageView) findViewById(R.id.headImg);
			holder.nameText = (TextView) findViewById(R.id.nameTxt);
			holder.actionButton = (Button) findViewById(R.id.statueBtn);
			holder.avatar.setOnClickListener(this);
			holder.actionButton.setOnClickListener(this);
		}
	}
	private MineItemHolder holder;
	
	MineListView listView;
	RequestRelation relation;
	
	public String tag = "MineItemView";
	boolean requesting;
	
	
	
	Context context;
	
	public MineItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context; 
	}
	
	public MineItemView(Context context) {
		super(context);
		this.context = context;
	}
	
	public final void bindData(MineListView mineListView, RequestRelation friend){
		this.listView = mineListView;
		this.relation = friend;
		holder.nameText.setText(relation.getUser_name());
		holder.avatar.reloadImage(relation.getUser_img(),R.drawable.logo_hui,AppUtil.dipToPx(context, 50),ApplicationContext.getInstance().getCacheManager());
		holder.actionButton.setVisibility(View.VISIBLE);
		// User id 1 hides the button with INVISIBLE, so the row keeps its space. Visibility is
		// first reset to VISIBLE because views are reused.
		if (relation.getUser_id() == 1L) {
			holder.actionButton.setVisibility(View.INVISIBLE);
		} else {
			// Flag 0 removes the button from the layout. A flag outside 0 to 3 leaves the text and
			// background from the previous binding.
			switch(relation.getFlag()){
				case 0:
					holder.actionButton.setVisibility(View.GONE);
					break;
				case 1:
					holder.actionButton.setText("已关注");
					holder.actionButton.setBackgroundResource(R.drawable.corner_round_e6e6e6);
					break;
				case 2:
					holder.actionButton.setText("关注");
					holder.actionButton.setBackgroundResource(R.drawable.corner_round_19afaf);
					break;
				case 3:
					holder.actionButton.setText("互相关注");
					holder.actionButton.setBackgroundResource(R.drawable.corner_round_e6e6e6);
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headImg:
			// For one's own row, the main screen switches to tab 3 and the hosting activity is
			// finished, so context must be an Activity here.
			if (MainGroupUi.instance.user.getUserid() == relation.getUser_id()) {
				MainGroupUi.instance.switchTab(3,false);
				((Activity)context).finish();
			}else {
				Intent intent = new Intent(context, PersonalUi.class);
				RequestFriend friend = new RequestFriend();
				friend.setUserid(relation.getUser_id());
				intent.putExtra("friend_info", friend);
				IntentLauncher.INSCANCE.startActivity(context, intent);
			}
			break;
		case R.id.statueBtn:
			// Flags 1 and 3 run task 11 with MineUnfollowCallback, and flag 2 runs task 10 with
			// MineFollowCallback. Flag 0 starts nothing.
			switch (relation.getFlag()) {
			case 1:
			case 3://变成关注
			{
				// When an earlier tap has already set requesting, the button takes the background
				// used for flag 2 before the task is started again.
				if (requesting) {
					holder.actionButton.setBackgroundResource(R.drawable.corner_round_19afaf);
				}
				requesting = true;
				TaskRunner.execute(11, context, relation.getUser_id());
				TaskRunner.setListener(11,new MineUnfollowCallback(this));
			}
			break;
			case 2:
			{
				TaskRunner.execute(10, context, relation.getUser_id());
				TaskRunner.setListener(10, new MineFollowCallback(this));
			}
			break;
			}
			break;

		default:
			break;
		}
	}
}
