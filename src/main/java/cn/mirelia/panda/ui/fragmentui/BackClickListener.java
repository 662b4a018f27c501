/*
 * Click handler that ends the MineUi activity, whatever view was tapped.
 */
package cn.mirelia.panda.ui.fragmentui;

import android.view.View;

/**
 * Closes MineUi.
 */
final class BackClickListener implements View.OnClickListener {
	final MineUi mineUi;

	BackClickListener(MineUi mineUi) {
		this.mineUi = mineUi;
	}

	@Override
	public final void onClick(View v) {
		mineUi.finish();
	}
}
