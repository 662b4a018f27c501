/*
 * Receives the save and delete choices made in MoreDialog.
 */
package cn.mirelia.panda.dialog;

public abstract interface MoreActionListener
{
	public abstract void onSave();

	public abstract void onDelete();
}
