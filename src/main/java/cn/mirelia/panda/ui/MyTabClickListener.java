/*
 * Tab click on MyUi that keeps the tag of tab1View, the flipper page and the indicator position in
 * step.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class MyTabClickListener implements View.OnClickListener {
	final MyUi ui;

	MyTabClickListener(MyUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		// 指示条移到所点的 tab 下，翻到对应页
		boolean first = v == ui.tab1View;
		ui.tab1View.setTag(first);
		ui.flipper.setDisplayedChild(first ? 0 : 1);
		// The indicator keeps its saved bounds for the first tab and is shifted by the left edge
		// of tab2View for the second.
		int offset = first ? 0 : ui.tab2View.getLeft();
		ui.tabView.layout(ui.tabLeft + offset, ui.tabTop, ui.tabRight + offset, ui.tabBottom);
	}
}
