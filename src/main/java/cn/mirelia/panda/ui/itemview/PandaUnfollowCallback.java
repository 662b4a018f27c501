/*
 * Callback for an unfollow request on a relation row. It redraws the adapter either way, and only
 * success changes the flag.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.http.bean.RequestRelation;

/**
 * After a successful unfollow the row's user shows as not following.
 */
final class PandaUnfollowCallback extends TaskListener
{
    final SdkItemView itemView;
    
    PandaUnfollowCallback(SdkItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onFailure(Object obj)
    {
        // On failure the flag stays as it was, and the redraw rebinds the row.
        itemView.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        ((RequestRelation) itemView.data).setFlag(2);
        itemView.adapter.notifyDataSetChanged();
    }
}
