package cn.mirelia.panda.ui.itemview;

final class PersonalRefreshCallback implements ItemActionCallback
{
    final PersonalItemView itemView;
    
    PersonalRefreshCallback(PersonalItemView personalitemview)
    {
        itemView = personalitemview;
    }

    @Override
    public final void onTriggered()
    {
        ((PersonalItemView)itemView).likeTopic();
    }
}
