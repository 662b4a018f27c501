/*
 * Callback for a follow request on a find-user row. It redraws the adapter in every case, and only
 * success changes the flag.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.http.bean.RequestFindUser;

/**
 * After a successful follow the row's user shows as following.
 */
final class FindUserFollowCallback extends TaskListener
{
    final SdkItemView itemView;
    
    FindUserFollowCallback(SdkItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onFailure(Object obj)
    {
        // The flag stays as it was; the redraw rebinds the row.
        itemView.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        ((RequestFindUser) itemView.data).setFlag(1);
        itemView.adapter.notifyDataSetChanged();
    }
}
