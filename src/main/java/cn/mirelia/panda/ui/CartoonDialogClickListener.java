package cn.mirelia.panda.ui;

import android.view.View;

/**
 * Click handler that detaches the camera from the cartoon screen.
 */
final class CartoonDialogClickListener implements View.OnClickListener
{
	CartoonDialogClickListener(CartoonCmUi ui) {
		this.ui = ui;
	}

	final CartoonCmUi ui;

	@Override
	public final void onClick(View v)
	{
		ui.detachCamera();
	}
}
