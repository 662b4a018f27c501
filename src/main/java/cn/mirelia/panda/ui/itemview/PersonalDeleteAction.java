/*
 * Confirm action for deleting a topic from a personal row. Confirming starts a PersonalDeleteTask
 * that holds this action and so reaches the row.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.dialog.ConfirmCallback;

final class PersonalDeleteAction extends ConfirmCallback
{
    final PersonalItemView itemView;
    
    PersonalDeleteAction(PersonalItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onConfirm()
    {
        (new PersonalDeleteTask(this)).execute(new Void[0]);
    }
}
