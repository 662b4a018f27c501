/*
 * Callback that receives a switch's new checked state after each toggle.
 */
package cn.mirelia.panda.ui.view;

public interface SwitchStateListener {
	
	void onToggled(boolean checked);
}
