/*
 * Draws the follow state of an SDK row's state button, with one method for each state. Invite,
 * following, not following and mutual each set the text and background. The self state only hides
 * the button.
 */
package cn.mirelia.panda.ui.itemview;

import android.view.View;

import cn.mirelia.panda.R;
import cn.mirelia.panda.ui.mainui.FollowStateCallback;

/**
 * Shows the row's relation on its state button; the user self gets no button.
 */
final class SdkFollowStateCallback implements FollowStateCallback
{
    final SdkItemView itemView;
    
    SdkFollowStateCallback(SdkItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onInvite()
    {
        // Invite is the only state whose text comes from a string resource; the others use literal
        // texts.
        itemView.holder.stateButton.setText(R.string.str_yaoqing);
        itemView.holder.stateButton.setBackgroundResource(R.drawable.friend_bg_invite);
    }

    @Override
    public final void onSelf()
    {
        // Hiding is all this does; none of the other methods set the visibility.
        itemView.holder.stateButton.setVisibility(View.GONE);
    }

    @Override
    public final void onFollowing()
    {
        itemView.holder.stateButton.setText("已关注");
        // Following and mutual share the same background resource and differ only in text.
        itemView.holder.stateButton.setBackgroundResource(R.drawable.corner_round_e6e6e6);
    }

    @Override
    public final void onNotFollowing()
    {
        itemView.holder.stateButton.setText("关注");
        itemView.holder.stateButton.setBackgroundResource(R.drawable.corner_round_19afaf);
    }

    @Override
    public final void onMutual()
    {
        itemView.holder.stateButton.setText("互相关注");
        itemView.holder.stateButton.setBackgroundResource(R.drawable.corner_round_e6e6e6);
    }
}
