package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.view.IndexChangeListener;

/**
 * -3 (keyboard shown) lifts changeView 190dp so the mood input stays visible, -2 (hidden) puts it
 * back. Other states are ignored.
 */
final class EmjoyKeyboardListener implements IndexChangeListener {
	EmjoyKeyboardListener(PinDaEmjoyUi ui) {
		this.ui = ui;
	}

	final PinDaEmjoyUi ui;

	@Override
	public final void onIndexChanged(int index) {
		switch (index) {
		case -3:
			ui.layoutParams.topMargin = -AppUtil.dipToPx(ui.activity, 190);
			ui.changeView.setLayoutParams(ui.layoutParams);
			break;
		case -2:
			ui.layoutParams.topMargin = 0;
			ui.changeView.setLayoutParams(ui.layoutParams);
			break;
		}
	}
}
