/*
 * Keeps the editor screen and, on each click, passes a null view to the element canvas's select.
 */
package cn.mirelia.panda.ui;

import android.view.View;

/**
 * A click on the canvas itself deselects every element.
 */
final class CanvasClickListener implements View.OnClickListener {
	final PinDaUi ui;

	CanvasClickListener(PinDaUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		// The cast picks the View overload of select for the null argument.
		ui.elementCanvas.select((View) null);
	}
}
