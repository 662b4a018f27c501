/*
 * Shows only the second mask view and sets ui.mode to 0; the first and third panel listeners use
 * modes 2 and 1.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class ShowPanelTwoClickListener implements View.OnClickListener
{
	ShowPanelTwoClickListener(CartoonCmUi ui) {
		this.ui = ui;
	}

	final CartoonCmUi ui;

	@Override
	public final void onClick(View v)
	{
		ui.maskView1.setVisibility(View.GONE);
		ui.maskView3.setVisibility(View.GONE);
		ui.maskView2.setVisibility(View.VISIBLE);
		ui.mode = 0;
	}
}
