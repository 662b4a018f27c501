/*
 * Refreshable bound to one element view; its refresh removes exactly that view from the element
 * canvas, so each element needs its own instance.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.HSuperImageView;
import cn.mirelia.panda.ui.view.Refreshable;

/**
 * The delete handle of an element: takes it off the canvas.
 */
final class ElementDeleteListener implements Refreshable {
	final PinDaUi ui;

	private final HSuperImageView view;

	ElementDeleteListener(PinDaUi ui, HSuperImageView view) {
		this.ui = ui;
		this.view = view;
	}

	@Override
	public final void refresh() {
		ui.elementCanvas.removeView(this.view);
	}
}
