package cn.mirelia.panda.ui;

import android.view.View;

/**
 * Click handler that attaches the camera to the cartoon screen.
 */
final class CartoonCmClickListener implements View.OnClickListener
{
	CartoonCmClickListener(CartoonCmUi ui) {
		this.ui = ui;
	}

	final CartoonCmUi ui;

	@Override
	public final void onClick(View v)
	{
		ui.attachCamera();
	}
}
