/*
 * Touch listener for a MainUi view that hides MainGroupUi's menu on each touch and returns false,
 * so the view still handles the event.
 */
package cn.mirelia.panda.wxapi;

import android.view.MotionEvent;
import android.view.View;

final class MainTouchListener implements View.OnTouchListener {
	final MainUi mainUi;

	MainTouchListener(MainUi mainUi) {
		this.mainUi = mainUi;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		MainGroupUi.instance.hideMenu();
		return false;
	}
}
