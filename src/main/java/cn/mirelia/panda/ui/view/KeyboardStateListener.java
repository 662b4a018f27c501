/*
 * Callback for KeyboardLayout, which passes one of its KEYBOARD_STATE constants.
 */
package cn.mirelia.panda.ui.view;

public interface KeyboardStateListener {
	void onKeyboardStateChanged(int state);
}
