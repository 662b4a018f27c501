/*
 * FollowStateCallback for a search row: MainUiHelper.updateFollowState picks the method from the
 * user's flag, and each method restyles the state button held in the row's holder.
 */
package cn.mirelia.panda.ui.itemview;

import android.view.View;

import cn.mirelia.panda.R;
import cn.mirelia.panda.ui.mainui.FollowStateCallback;

/**
 * Shows the row's relation on its state button; the user self gets no button.
 */
final class SearchFollowStateCallback implements FollowStateCallback
{
    final SearchItemView itemView;
    
    SearchFollowStateCallback(SearchItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onInvite()
    {
        // Invite takes its text from a string resource, while the other states set literal text.
        itemView.holder.stateBtn.setText(R.string.str_yaoqing);
        itemView.holder.stateBtn.setBackgroundResource(R.drawable.friend_bg_invite);
    }

    @Override
    public final void onSelf()
    {
        // Only this state changes visibility; the other methods set text and background but never
        // make the button visible again.
        itemView.holder.stateBtn.setVisibility(View.GONE);
    }

    @Override
    public final void onFollowing()
    {
        // Following and mutual share one background; not following has its own.
        itemView.holder.stateBtn.setText("已关注");
        itemView.holder.stateBtn.setBackgroundResource(R.drawable.corner_round_e6e6e6);
    }

    @Override
    public final void onNotFollowing()
    {
        itemView.holder.stateBtn.setText("关注");
        itemView.holder.stateBtn.setBackgroundResource(R.drawable.corner_round_19afaf);
    }

    @Override
    public final void onMutual()
    {
        itemView.holder.stateBtn.setText("互相关注");
        itemView.holder.stateBtn.setBackgroundResource(R.drawable.corner_round_e6e6e6);
    }
}
