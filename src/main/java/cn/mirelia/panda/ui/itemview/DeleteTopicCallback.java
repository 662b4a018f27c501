package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.dialog.ConfirmCallback;

final class DeleteTopicCallback extends ConfirmCallback
{
    final PersonalItemView itemView;
    
    DeleteTopicCallback(PersonalItemView personalitemview)
    {
        itemView = personalitemview;
    }

    @Override
    public final void onConfirm()
    {
        (new PersonalDeleteTask(this)).execute(new Void[0]);
    }
}
