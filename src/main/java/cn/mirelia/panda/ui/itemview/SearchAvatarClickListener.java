/*
 * Avatar click handler for a search result. Clicking your own avatar switches MainGroupUi to tab 3
 * and closes the current activity. Any other user opens PersonalUi with a RequestFriend that
 * carries only that user's id.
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
 * Opens the found user's page, or tab 3 for the signed-in user.
 */
final class SearchAvatarClickListener implements View.OnClickListener
{
    final SearchItemView itemView;
    
    SearchAvatarClickListener(SearchItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view)
    {
        // MainGroupUi.instance, its user and the row's user must all be non-null here.
        if (MainGroupUi.instance.user.getUserid() == itemView.user.getUserid())
        {
            // The context is cast to Activity, so it must be one.
            MainGroupUi.instance.switchTab(3, false);
            ((Activity) itemView.context).finish();
        } else
        {
            Intent intent = new Intent(itemView.context, PersonalUi.class);
            RequestFriend friend = new RequestFriend();
            // Only the id is set, so the rest of the friend is left at its defaults.
            friend.setUserid(itemView.user.getUserid());
            intent.putExtra("friend_info", friend);
            IntentLauncher.INSCANCE.startActivity(itemView.context, intent);
        }
    }
}
