/*
 * Listener for a search row's unfollow request: success sets the found user's flag to 2,
 * documented as not following, and redraws the list; failure changes nothing.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.helper.TaskListener;

/**
 * After a successful unfollow the found user shows as not following.
 */
final class SearchUnfollowCallback extends TaskListener
{
    final SearchItemView itemView;
    
    SearchUnfollowCallback(SearchItemView itemView)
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
        itemView.user.setFlag(2);
        itemView.listView.notifyAdapter();
    }
}
