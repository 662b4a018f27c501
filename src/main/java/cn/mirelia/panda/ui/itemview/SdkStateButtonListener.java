/*
 * State button handler for SDK rows. It reads the follow flag from one of four data types and
 * picks follow or unfollow. The button is disabled before the request is sent.
 */
package cn.mirelia.panda.ui.itemview;

import android.view.View;

import cn.mirelia.panda.http.bean.RequestFindUser;
import cn.mirelia.panda.http.bean.RequestQqSdk;
import cn.mirelia.panda.http.bean.RequestRelation;
import cn.mirelia.panda.http.bean.RequestSinaSdk;

/**
 * State button: follows a user who is not followed and unfollows a followed one. The button stays
 * disabled until the row is bound again.
 */
final class SdkStateButtonListener implements View.OnClickListener
{
    final SdkItemView itemView;
    
    SdkStateButtonListener(SdkItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view)
    {
        int flag;
        // Data that is not Sina, QQ or relation is cast to RequestFindUser, and any other type
        // throws.
        if (itemView.data instanceof RequestSinaSdk)
            flag = ((RequestSinaSdk) itemView.data).getFlag();
        else if (itemView.data instanceof RequestQqSdk)
            flag = ((RequestQqSdk) itemView.data).getFlag();
        else if (itemView.data instanceof RequestRelation)
            flag = ((RequestRelation) itemView.data).getFlag();
        else
            flag = ((RequestFindUser) itemView.data).getFlag();
        // Flag 2 sends a follow, and flags 1 and 3 send an unfollow. Any other flag, such as -1,
        // does nothing and leaves the button enabled.
        switch (flag)
        {
        case 2:
            view.setEnabled(false);
            SdkItemView.sendFollowRequest(itemView);
            break;
        case 1:
        case 3:
            view.setEnabled(false);
            SdkItemView.sendUnfollowRequest(itemView);
            break;
        }
    }
}
