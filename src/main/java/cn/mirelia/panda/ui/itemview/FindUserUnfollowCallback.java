/*
 * Callback for an unfollow request on a find-user row. It redraws the adapter either way, and only
 * success updates the flag.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.http.bean.RequestFindUser;

/**
 * After a successful unfollow the row's user shows as not following.
 */
final class FindUserUnfollowCallback extends TaskListener
{
    final SdkItemView itemView;
    
    FindUserUnfollowCallback(SdkItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onFailure(Object obj)
    {
        // On failure the flag stays as it was, so the row redraws with its old state.
        itemView.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        ((RequestFindUser) itemView.data).setFlag(2);
        itemView.adapter.notifyDataSetChanged();
    }
}
