/*
 * Dismissable bound to one element view; its dismiss callback passes that view to the canvas's
 * select, so every element carries its own instance.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.Dismissable;
import cn.mirelia.panda.ui.view.HSuperImageView;

/**
 * A tap on an element selects it on the canvas.
 */
final class ElementSelectListener implements Dismissable {
	final PinDaUi ui;

	private final HSuperImageView view;

	ElementSelectListener(PinDaUi ui, HSuperImageView view) {
		this.ui = ui;
		this.view = view;
	}

	@Override
	public final void dismiss() {
		ui.elementCanvas.select(this.view);
	}
}
