/*
 * Routes a click on a search row's state button to SearchItemView's follow or unfollow request by
 * the user's current flag. Flags other than 1, 2 and 3 fall through and do nothing.
 */
package cn.mirelia.panda.ui.itemview;

import android.view.View;

/**
 * State button of a found user: follows one not followed (flag 2) and unfollows a followed one
 * (flags 1 and 3).
 */
final class SearchFollowClickListener implements View.OnClickListener
{
    final SearchItemView itemView;
    
    SearchFollowClickListener(SearchItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view)
    {
        switch (itemView.user.getFlag().intValue())
        {
        case 2:
            itemView.sendFollowRequest();
            break;
        case 1:
        case 3:
            itemView.sendUnfollowRequest();
            break;
        }
    }
}
