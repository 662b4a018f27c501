/*
 * Shows only the third mask view and sets ui.mode to 1; the first and second panel listeners use
 * modes 2 and 0.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class ShowPanelThreeClickListener implements View.OnClickListener
{
	ShowPanelThreeClickListener(CartoonCmUi ui) {
		this.ui = ui;
	}

	final CartoonCmUi ui;

	@Override
	public final void onClick(View v)
	{
		ui.maskView1.setVisibility(View.GONE);
		ui.maskView2.setVisibility(View.GONE);
		ui.maskView3.setVisibility(View.VISIBLE);
		ui.mode = 1;
	}
}
