package cn.mirelia.panda.ui.itemview;

import android.os.Handler;
import android.os.Message;

final class DelayedClickHandler extends Handler
{
    final PersonalItemClickListener owner;
    private final ImageClickCallback callback;

    DelayedClickHandler(PersonalItemClickListener personalitemclicklistener, ImageClickCallback imageclickcallback)
    {
        owner = personalitemclicklistener;
        callback = imageclickcallback;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // a single click has no action
        ImageClickCallback imageclickcallback = callback;
        Object obj = message.obj;
    }
}
