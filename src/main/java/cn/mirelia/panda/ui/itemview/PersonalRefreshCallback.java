package cn.mirelia.panda.ui.itemview;

final class PersonalRefreshCallback implements ImageClickCallback
{
    final PersonalItemView itemView;
    
    PersonalRefreshCallback(PersonalItemView personalitemview)
    {
        itemView = personalitemview;
    }

    @Override
    public final void onRefresh()
    {
        ((PersonalItemView)itemView).likeTopic();
    }
}
