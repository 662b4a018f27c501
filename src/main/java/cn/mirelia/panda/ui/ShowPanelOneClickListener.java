/*
 * Shows only the first mask view and sets ui.mode to 2; the second and third panel listeners use
 * modes 0 and 1.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class ShowPanelOneClickListener implements View.OnClickListener
{
	ShowPanelOneClickListener(CartoonCmUi ui) {
		this.ui = ui;
	}

	final CartoonCmUi ui;

	@Override
	public final void onClick(View v)
	{
		ui.maskView1.setVisibility(View.VISIBLE);
		ui.maskView2.setVisibility(View.GONE);
		ui.maskView3.setVisibility(View.GONE);
		ui.mode = 2;
	}
}
