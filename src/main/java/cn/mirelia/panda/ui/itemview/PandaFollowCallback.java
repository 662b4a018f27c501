/*
 * Callback for a follow request on a relation row. It redraws the adapter either way, and only
 * success changes the flag.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.http.bean.RequestRelation;

/**
 * After a successful follow the row's user shows as following.
 */
final class PandaFollowCallback extends TaskListener
{
    final SdkItemView itemView;
    
    PandaFollowCallback(SdkItemView itemView)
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
        ((RequestRelation) itemView.data).setFlag(1);
        itemView.adapter.notifyDataSetChanged();
    }
}
