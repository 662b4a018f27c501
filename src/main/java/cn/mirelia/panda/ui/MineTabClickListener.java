/*
 * Tab click on MineUi: switches the shown fragment, records in the tag of tab1View whether the
 * first tab is active, and moves the indicator left or right.
 */
package cn.mirelia.panda.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.mirelia.panda.R;

final class MineTabClickListener implements View.OnClickListener {
	final MineUi ui;

	MineTabClickListener(MineUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		// switchFragment receives the clicked id and the current tab before the tag is updated.
		ui.switchFragment(v.getId(), ui.currentTab);
		boolean first = v.getId() == R.id.tab1;
		ui.tab1View.setTag(first);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ui.tabView.getLayoutParams();
		params.gravity = first ? Gravity.LEFT : Gravity.RIGHT;
		ui.tabView.setLayoutParams(params);
	}
}
