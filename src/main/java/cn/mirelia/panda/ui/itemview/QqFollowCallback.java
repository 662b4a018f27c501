/*
 * Callback for a follow request on a QQ row. It redraws the adapter either way, and only success
 * changes the flag.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.http.bean.RequestQqSdk;

/**
 * After a successful follow the row's user shows as following.
 */
final class QqFollowCallback extends TaskListener
{
    final SdkItemView itemView;
    
    QqFollowCallback(SdkItemView itemView)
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
        ((RequestQqSdk) itemView.data).setFlag(1);
        itemView.adapter.notifyDataSetChanged();
    }
}
