package cn.mirelia.panda.ui.itemview;

final class MainItemCallback implements ItemActionCallback
{
    final MainItemView           itemView;

    MainItemCallback(MainItemView itemview)
    {
        itemView = itemview;
    }

    @Override
    public final void onTriggered()
    {
        ((MainItemView) itemView).toggleLike();
    }
}
