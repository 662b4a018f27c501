/*
 * Tells single clicks from double clicks on a main item. The first click clears ready and starts a
 * 350 ms MainItemDebounceThread. A second click that comes before that thread resets the flag
 * fires the callback.
 */
package cn.mirelia.panda.ui.itemview;

import android.view.View;

import cn.mirelia.panda.wxapi.MainGroupUi;

final class MainItemClickListener implements android.view.View.OnClickListener
{
    final MainItemView           itemView;
    private final ItemActionCallback callback;
    boolean                      ready;

    MainItemClickListener(MainItemView itemView, ItemActionCallback callback)
    {
        this.itemView = itemView;
        this.callback = callback;
        ready = true;
    }

    @Override
    public final void onClick(View view)
    {
        // The menu is hidden on every click, whether first or second.
        MainGroupUi.instance.hideMenu();
        // a second click before the 350 ms delay ends counts as a double click
        if (ready)
        {
            ready = false;
            (new MainItemDebounceThread(this)).start();
        } else
        {
            ready = true;
            callback.onTriggered();
        }
    }
}
