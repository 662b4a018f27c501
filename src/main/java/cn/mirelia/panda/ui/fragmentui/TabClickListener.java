/*
 * Tab click handler for MineUi. It docks the tab bar to the left for tab1 and to the right for any
 * other tab. It then records the choice on tab1View and asks MineUi to switch to that tab's
 * fragment.
 */
package cn.mirelia.panda.ui.fragmentui;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.mirelia.panda.R;

/**
 * Moves the tab bar under the tapped tab and shows that tab's fragment.
 */
final class TabClickListener implements View.OnClickListener {
	final MineUi mineUi;

	TabClickListener(MineUi mineUi) {
		this.mineUi = mineUi;
	}

	@Override
	public final void onClick(View v) {
		// Any id other than R.id.tab1 counts as the second tab.
		boolean isTab1 = v.getId() == R.id.tab1;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mineUi.tabBar.getLayoutParams();
		params.gravity = isTab1 ? Gravity.LEFT : Gravity.RIGHT;
		mineUi.tabBar.setLayoutParams(params);
		// The tag holds a Boolean that is true only while tab1 is chosen.
		mineUi.tab1View.setTag(isTab1);
		// The tapped view's id and the current module pick the fragment.
		mineUi.switchFragment(v.getId(), mineUi.currentModule);
	}
}
