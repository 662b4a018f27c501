/*
 * Waits 350 ms after a first click on a personal item. If no second click has set the owner's
 * ready flag again in that time, it posts the clicked view to the owner's handler as the message
 * object.
 */
package cn.mirelia.panda.ui.itemview;

import android.os.Message;
import android.view.View;

final class DelayedClickThread extends Thread
{
    final PersonalItemClickListener owner;
    private final View view;

    DelayedClickThread(PersonalItemClickListener owner, View view)
    {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run()
    {
        try
        {
            Thread.sleep(350L);
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        // The flag is still false only when no second click came. Setting it back lets the next
        // click start a new wait.
        if (!owner.ready)
        {
            owner.ready = true;
            Message message = owner.handler.obtainMessage();
            message.obj = view;
            owner.handler.sendMessage(message);
        }
    }
}
