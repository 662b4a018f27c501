/*
 * Tells single clicks from double clicks on a personal item. The first click clears ready and
 * starts a DelayedClickThread, which posts the view to the DelayedClickHandler if no second click
 * comes within 350 ms. A second click in time sets ready again and fires the callback.
 */
package cn.mirelia.panda.ui.itemview;

import android.os.Handler;
import android.view.View;

final class PersonalItemClickListener implements android.view.View.OnClickListener
{
    final PersonalItemView itemView;
    private final ItemActionCallback callback;
    boolean                        ready;
    Handler                        handler;

    PersonalItemClickListener(PersonalItemView itemView, ItemActionCallback callback)
    {
        this.itemView = itemView;
        ready = true;
        this.callback = callback;
        handler = new DelayedClickHandler(this, callback);
    }

    @Override
    public final void onClick(View view)
    {
        // a second click before the 350 ms delay ends counts as a double click
        if (ready)
        {
            ready = false;
            (new DelayedClickThread(this, view)).start();
        } else
        {
            ready = true;
            callback.onTriggered();
        }
    }
}
