/*
 * When an unlike request succeeds, clears the topic's liked flag and lowers its like count by one,
 * e.g. 5 becomes 4. Then it refreshes the adapter. Failures change nothing.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;

final class UnlikeSuccessCallback extends TaskListener
{
    final MainItemView itemView;
    
    UnlikeSuccessCallback(MainItemView itemView)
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
        itemView.topic.setUser_is_click(0);
        itemView.topic.setTopic_click_count(-1 + itemView.topic.getTopic_click_count());
        itemView.adapter.notifyDataSetChanged();
    }
}
