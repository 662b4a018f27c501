/*
 * One no-argument, no-result callback, invoked through its run method.
 */
package cn.mirelia.panda.ui.mainui;

public interface ActionCallback {
	public void run();
}
