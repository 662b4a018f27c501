package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;
import com.common.util.MessageUtil;

final class MineFlagTwoCallback extends TaskListener
{
    final MineItemView itemView;
    
    MineFlagTwoCallback(MineItemView mineitemview)
    {
        itemView = mineitemview;
    }

    @Override
    public final void onFailure(Object obj)
    {
    }

    @Override
    public final void onSuccess(Object obj)
    {
        itemView.requesting = false;
        itemView.relation.setFlag(2);
        itemView.listView.refresh();
        MessageUtil.dismissLoading(itemView.context);
        MessageUtil.show("");
    }
}
