/*
 * Like action of a main list row; when triggered it calls the row's toggleLike.
 */
package cn.mirelia.panda.ui.itemview;

final class MainItemLikeCallback implements ItemActionCallback
{
    final MainItemView           itemView;

    MainItemLikeCallback(MainItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onTriggered()
    {
        itemView.toggleLike();
    }
}
