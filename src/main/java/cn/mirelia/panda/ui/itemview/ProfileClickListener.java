/*
 * Opens the profile of a comment's author when tapped. If the author's id equals the signed-in
 * user's, it switches the main group to tab index 3 and finishes the comment screen, whose context
 * must be an Activity. Otherwise it starts PersonalUi with a RequestFriend that carries only the
 * author's id under "friend_info".
 */
package cn.mirelia.panda.ui.itemview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.wxapi.MainGroupUi;
import cn.mirelia.panda.wxapi.PersonalUi;

import com.common.util.IntentLauncher;

/**
 * 头像点击事件
 */
final class ProfileClickListener implements
		View.OnClickListener {
	
	final CommentItemView commentView;
	
	ProfileClickListener(
			CommentItemView commentView) {
		this.commentView = commentView;
	}

	@Override
	public final void onClick(View v) {
		if (MainGroupUi.instance.user.getUserid() == commentView.reply
				.getUserid()) {
			MainGroupUi.instance.switchTab(Integer.valueOf(3), false);
			((Activity) (commentView.context)).finish();
		} else {
			Intent i = new Intent(commentView.context, PersonalUi.class);
			RequestFriend friend = new RequestFriend();
			friend.setUserid(commentView.reply.getUserid());
			i.putExtra("friend_info", friend);
			IntentLauncher.INSCANCE.startActivity(commentView.context, i);
		}
	}

}
