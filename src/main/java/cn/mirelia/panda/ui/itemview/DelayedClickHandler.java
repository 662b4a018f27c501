/*
 * Receives the message DelayedClickThread posts when a first click on a personal item gets no
 * second click within the delay; handling it does nothing.
 */
package cn.mirelia.panda.ui.itemview;

import android.os.Handler;
import android.os.Message;

final class DelayedClickHandler extends Handler
{
    final PersonalItemClickListener owner;
    private final ItemActionCallback callback;

    DelayedClickHandler(PersonalItemClickListener owner, ItemActionCallback callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // a single click has no action
    }
}
