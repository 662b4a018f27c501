/*
 * Keeps the cartoon camera screen and forwards every click to its switchCamera; the listener holds
 * no camera state itself.
 */
package cn.mirelia.panda.ui;

import android.view.View;

/**
 * Click handler that switches between the front and back camera.
 */
final class CartoonSwitchCameraClickListener implements View.OnClickListener
{
	CartoonSwitchCameraClickListener(CartoonCmUi ui) {
		this.ui = ui;
	}

	final CartoonCmUi ui;

	@Override
	public final void onClick(View v)
	{
		ui.switchCamera();
	}
}
