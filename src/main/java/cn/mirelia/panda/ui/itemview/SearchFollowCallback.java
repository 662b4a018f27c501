/*
 * Listener for a search row's follow request: success sets the found user's flag to 1, which
 * FollowStateCallback documents as following, and redraws the list; failure changes nothing.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;

/**
 * After a successful follow the found user shows as following.
 */
final class SearchFollowCallback extends TaskListener
{
    final SearchItemView itemView;
    
    SearchFollowCallback(SearchItemView itemView)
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
        itemView.user.setFlag(1);
        itemView.listView.notifyAdapter();
    }
}
