/*
 * Listener for a follow sent from an SdkItemView row whose data is a RequestSinaSdk. Success sets
 * that bean's flag to 1, and both outcomes call notifyDataSetChanged so the row redraws from its
 * data.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.http.bean.RequestSinaSdk;

/**
 * After a successful follow the row's user shows as following.
 */
final class SinaFollowCallback extends TaskListener
{
    final SdkItemView itemView;
    
    SinaFollowCallback(SdkItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onFailure(Object obj)
    {
        itemView.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        ((RequestSinaSdk) itemView.data).setFlag(1);
        itemView.adapter.notifyDataSetChanged();
    }
}
