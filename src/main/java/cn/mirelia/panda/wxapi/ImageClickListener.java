/*
 * Click listener that hands the tap to an ItemActionCallback passed in, so whoever builds the
 * listener decides the action and the clicked view is ignored.
 */
package cn.mirelia.panda.wxapi;

import android.view.View;

import cn.mirelia.panda.ui.itemview.ItemActionCallback;

/**
 * A tap on the topic picture runs the callback.
 */
final class ImageClickListener implements View.OnClickListener {
	final OpusDetailUi ui;
	private final ItemActionCallback callback;

	ImageClickListener(OpusDetailUi ui, ItemActionCallback callback) {
		this.ui = ui;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		callback.onTriggered();
	}
}
