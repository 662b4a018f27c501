/*
 * Camera auto-focus callback. When focusing succeeds it calls setImagePath on the static
 * CartoonCMView.ui, and a failed focus does nothing.
 */
package cn.mirelia.panda.ui.view;

import android.hardware.Camera;

final class CartoonAutoFocusCallback implements Camera.AutoFocusCallback {
	
	final CartoonCMView view;
	
	CartoonAutoFocusCallback(CartoonCMView view) {
		this.view = view;
	}
	
	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			CartoonCMView.ui.setImagePath(""); // 聚焦
		}
	}
}
