/*
 * Like action of a personal row; when triggered it calls the row's likeTopic.
 */
package cn.mirelia.panda.ui.itemview;

final class PersonalLikeCallback implements ItemActionCallback
{
    final PersonalItemView itemView;
    
    PersonalLikeCallback(PersonalItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onTriggered()
    {
        itemView.likeTopic();
    }
}
