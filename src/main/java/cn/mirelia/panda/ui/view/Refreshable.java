/*
 * Contract for anything that can be told to refresh itself with one no-argument call.
 */
package cn.mirelia.panda.ui.view;

public interface Refreshable {
	public void refresh();
}
