/*
 * Click handler for one like row; it compares the liker's id with the user held by
 * MainGroupUi.instance, so that instance must already exist.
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
 * Opens the liker's page; the signed-in user is taken to tab 3 instead.
 */
final class ZanItemClickListener implements View.OnClickListener {

	final ZanItemView itemView;

	ZanItemClickListener(ZanItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View v) {
		if (MainGroupUi.instance.user.getUserid() == itemView.zan.getUser_id()) {
			// The current activity is finished after the tab switch, so the row's context must be
			// an Activity.
			MainGroupUi.instance.switchTab(3, false);
			((Activity) itemView.getContext()).finish();
		} else {
			Intent intent = new Intent(itemView.getContext(), PersonalUi.class);
			// The RequestFriend carries only the liker's user id and is passed under friend_info.
			RequestFriend friend = new RequestFriend();
			friend.setUserid(itemView.zan.getUser_id());
			intent.putExtra("friend_info", friend);
			IntentLauncher.INSCANCE.startActivity(itemView.getContext(), intent);
		}
	}
}
