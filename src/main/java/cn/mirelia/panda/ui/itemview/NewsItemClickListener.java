package cn.mirelia.panda.ui.itemview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.ui.mainui.MainUiHelper;
import cn.mirelia.panda.wxapi.MainGroupUi;
import cn.mirelia.panda.wxapi.PersonalUi;
import com.common.util.IntentLauncher;

final class NewsItemClickListener implements android.view.View.OnClickListener
{
    final NewsItemView itemView;
    
    NewsItemClickListener(NewsItemView newsitemview)
    {
        itemView = newsitemview;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.headImg:
            // own avatar: go back to the own page tab instead of opening a profile
            if (PrefsHelper.getUser(itemView.context).getUserid() == itemView.reply.getUser_id())
            {
                ((Activity) itemView.context).finish();
                MainGroupUi.instance.switchTab(Integer.valueOf(3), false);
                return;
            } else
            {
                Intent intent = new Intent(itemView.context, PersonalUi.class);
                RequestFriend requestfriend = new RequestFriend();
                requestfriend.setUserid(itemView.reply.getUser_id());
                intent.putExtra("friend_info", requestfriend);
                IntentLauncher launcher = IntentLauncher.INSCANCE;
                IntentLauncher.startActivity(itemView.context, intent);
                return;
            }
        case R.id.topicImg:
            MainUiHelper.openImage(itemView.context, itemView.reply.getTopic_img());
        	break;
        }
    }
}
