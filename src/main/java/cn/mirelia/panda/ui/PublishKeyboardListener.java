package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.view.IndexChangeListener;

/**
 * -3 (keyboard shown) lifts changeLayout 190dp so the title input stays visible, -2 (hidden) puts
 * it back. Other states are ignored.
 */
final class PublishKeyboardListener implements IndexChangeListener {
	PublishKeyboardListener(PublishUi ui) {
		this.ui = ui;
	}

	final PublishUi ui;

	@Override
	public final void onIndexChanged(int index) {
		switch (index) {
		case -3:
			ui.changeLayoutParams.topMargin = -AppUtil.dipToPx(ui.activity, 190);
			ui.changeLayout.setLayoutParams(ui.changeLayoutParams);
			break;
		case -2:
			ui.changeLayoutParams.topMargin = 0;
			ui.changeLayout.setLayoutParams(ui.changeLayoutParams);
			break;
		}
	}
}
