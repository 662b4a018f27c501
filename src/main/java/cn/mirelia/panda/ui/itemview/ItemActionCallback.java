/*
 * Callback that the click listeners here fire on a double click.
 */
package cn.mirelia.panda.ui.itemview;

public interface ItemActionCallback
{
    void onTriggered();
}
