/*
 * Adapts a view click on OpusDetailUi to an ItemActionCallback; the callback is fixed at
 * construction and gets neither the view nor the event.
 */
package cn.mirelia.panda.ui;

import android.view.View;

import cn.mirelia.panda.ui.itemview.ItemActionCallback;

/**
 * 点击作品图片时交给回调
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
