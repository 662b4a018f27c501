/*
 * Callback for a follow request from a mine row. Success sets flag 1, refreshes the list and
 * closes the loading dialog. Failure does nothing.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;
import com.common.util.MessageUtil;

final class MineFollowCallback extends TaskListener
{
    final MineItemView itemView;
    
    MineFollowCallback(MineItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onFailure(Object obj)
    {
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // The flag changes on the shared relation object before the list is refreshed.
        itemView.relation.setFlag(1);
        itemView.listView.refresh();
        MessageUtil.dismissLoading(itemView.context);
        MessageUtil.show("");
    }
}
