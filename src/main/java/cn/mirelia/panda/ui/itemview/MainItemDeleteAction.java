/*
 * Runs when the user confirms the delete dialog and starts a MainItemDeleteTask for this item view
 * with no parameters.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.dialog.ConfirmCallback;

final class MainItemDeleteAction extends ConfirmCallback
{
    final MainItemView itemView;
    
    MainItemDeleteAction(MainItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onConfirm()
    {
        (new MainItemDeleteTask(this)).execute(new Void[0]);
    }
}
