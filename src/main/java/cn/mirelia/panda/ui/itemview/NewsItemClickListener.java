/*
 * Routes clicks inside a news reply row. The instance listener forwards to a static method that
 * other reply listeners can call too. Tapping the avatar opens the replier's profile, or returns
 * to the user's own page tab when the replier is the logged-in user. Tapping the topic image opens
 * that image.
 */
package cn.mirelia.panda.ui.itemview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.http.bean.db.RequestPandaCenterReply;
import cn.mirelia.panda.ui.mainui.MainUiHelper;
import cn.mirelia.panda.wxapi.MainGroupUi;
import cn.mirelia.panda.wxapi.PersonalUi;
import com.common.util.IntentLauncher;

public final class NewsItemClickListener implements android.view.View.OnClickListener
{
    final NewsItemView itemView;
    
    NewsItemClickListener(NewsItemView newsitemview)
    {
        itemView = newsitemview;
    }

    @Override
    public final void onClick(View view)
    {
        onClick(itemView.context, itemView.reply, view);
    }

    // view.NewsItemView 的 ReplyClickListener 也由此打开
    public static void onClick(Context context, RequestPandaCenterReply reply, View view)
    {
        // Views other than the avatar and the topic image fall through the switch and do nothing.
        // The own-avatar branch casts context to Activity, so callers must pass an Activity
        // context there, or the cast throws.
        switch (view.getId())
        {
        case R.id.headImg:
            // own avatar: go back to the own page tab instead of opening a profile
            if (PrefsHelper.getUser(context).getUserid() == reply.getUser_id())
            {
                ((Activity) context).finish();
                // Runs after the current activity is finished and selects tab index 3 on the main
                // group screen.
                MainGroupUi.instance.switchTab(Integer.valueOf(3), false);
                return;
            } else
            {
                // The RequestFriend sent as the friend_info extra carries only the replier's user
                // id.
                Intent intent = new Intent(context, PersonalUi.class);
                RequestFriend requestfriend = new RequestFriend();
                requestfriend.setUserid(reply.getUser_id());
                intent.putExtra("friend_info", requestfriend);
                IntentLauncher.startActivity(context, intent);
                return;
            }
        case R.id.topicImg:
            // Passes the reply's topic image value to MainUiHelper, which shows it.
            MainUiHelper.openImage(context, reply.getTopic_img());
        	break;
        }
    }
}
