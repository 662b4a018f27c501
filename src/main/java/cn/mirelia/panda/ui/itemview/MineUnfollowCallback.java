/*
 * Callback for an unfollow request from a mine row. On success it clears requesting, sets flag 2
 * and refreshes the list.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;
import com.common.util.MessageUtil;

final class MineUnfollowCallback extends TaskListener
{
    final MineItemView itemView;
    
    MineUnfollowCallback(MineItemView itemView)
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
        // Clearing the flag lets the row send a new request.
        itemView.requesting = false;
        itemView.relation.setFlag(2);
        itemView.listView.refresh();
        MessageUtil.dismissLoading(itemView.context);
        MessageUtil.show("");
    }
}
