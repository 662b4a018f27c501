package cn.mirelia.panda.ui.itemview;

import android.os.Handler;
import android.os.Message;

final class DelayedClickHandler extends Handler
{
    final PersonalItemClickListener owner;
    private final ItemActionCallback callback;

    DelayedClickHandler(PersonalItemClickListener personalitemclicklistener, ItemActionCallback actioncallback)
    {
        owner = personalitemclicklistener;
        callback = actioncallback;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // a single click has no action
    }
}
