package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.IndexChangeListener;

final class RegisterKeyboardListener implements IndexChangeListener {
	final RegisterSetPassUi ui;

	RegisterKeyboardListener(RegisterSetPassUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onIndexChanged(int index) {
		switch (index) {
		case -3:
			RegisterSetPassUi.shiftLayout(ui, true);
			break;
		case -2:
			RegisterSetPassUi.shiftLayout(ui, false);
			break;
		}
	}
}
