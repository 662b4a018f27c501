/*
 * Base callback with an empty onConfirm, so subclasses override it only when they need to act.
 */
package cn.mirelia.panda.dialog;

public abstract class ConfirmCallback
{
	public void onConfirm()
	{
	}
}
