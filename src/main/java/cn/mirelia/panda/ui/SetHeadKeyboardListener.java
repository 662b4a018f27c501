package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.IndexChangeListener;

final class SetHeadKeyboardListener implements IndexChangeListener {
	final RegisterSetHeadUi ui;

	SetHeadKeyboardListener(RegisterSetHeadUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onIndexChanged(int index) {
		switch (index) {
		case -3:
			ui.moveHeadLayout(true);
			break;
		case -2:
			ui.moveHeadLayout(false);
			break;
		}
	}
}
