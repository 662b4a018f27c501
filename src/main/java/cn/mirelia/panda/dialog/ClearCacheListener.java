/*
 * Callback the clear-cache dialog calls once its clear button is tapped.
 */
package cn.mirelia.panda.dialog;

public abstract interface ClearCacheListener
{
	public abstract void onClear();
}
