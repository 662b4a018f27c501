/*
 * Contract for anything that can be closed with a single no-argument call.
 */
package cn.mirelia.panda.ui.view;

public interface Dismissable
{
	public void dismiss();
}
