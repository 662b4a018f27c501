/*
 * Avatar click handler for an SDK row. It takes the user id from relation or find-user data, and
 * returns at once for any other data type. Clicking your own avatar switches MainGroupUi to tab 3
 * and closes the current activity. Any other user opens PersonalUi with a RequestFriend that
 * carries only that user's id.
 */
package cn.mirelia.panda.ui.itemview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.mirelia.panda.http.bean.RequestFindUser;
import cn.mirelia.panda.http.bean.RequestRelation;
import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.wxapi.MainGroupUi;
import cn.mirelia.panda.wxapi.PersonalUi;

import com.common.util.IntentLauncher;

/**
 * Avatar of a panda user: opens the user's page, or tab 3 for the signed-in user. Sina and QQ rows
 * open nothing.
 */
final class SdkAvatarListener implements View.OnClickListener
{
    final SdkItemView itemView;
    
    SdkAvatarListener(SdkItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view)
    {
        long userId;
        // The two data types name their id getter differently, getUser_id and getUserid.
        if (itemView.data instanceof RequestRelation)
            userId = ((RequestRelation) itemView.data).getUser_id();
        else if (itemView.data instanceof RequestFindUser)
            userId = ((RequestFindUser) itemView.data).getUserid();
        else
            return;
        // MainGroupUi.instance and its user must be set, as neither is null-checked here.
        if (MainGroupUi.instance.user.getUserid() == userId)
        {
            // The context must be an Activity, since it is cast to one and finished after the tab
            // switch.
            MainGroupUi.instance.switchTab(3, false);
            ((Activity) itemView.context).finish();
        } else
        {
            Intent intent = new Intent(itemView.context, PersonalUi.class);
            // Only the user id is filled in, so PersonalUi gets a friend with nothing else set.
            RequestFriend friend = new RequestFriend();
            friend.setUserid(userId);
            intent.putExtra("friend_info", friend);
            IntentLauncher.INSCANCE.startActivity(itemView.context, intent);
        }
    }
}
