/*
 * Keeps the cartoon camera screen and calls its autoFocus on every click, whichever view was
 * pressed.
 */
package cn.mirelia.panda.ui;

import android.view.View;

/**
 * Click handler that has the camera focus.
 */
final class CartoonFocusClickListener implements View.OnClickListener
{
	CartoonFocusClickListener(CartoonCmUi ui) {
		this.ui = ui;
	}

	final CartoonCmUi ui;

	@Override
	public final void onClick(View v)
	{
		ui.autoFocus();
	}
}
