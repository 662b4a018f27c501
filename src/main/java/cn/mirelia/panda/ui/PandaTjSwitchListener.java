/*
 * Saves each toggle of the switch on MessageSwitchUi as the boolean preference panda_tj_switch,
 * keeping the last chosen state.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.SwitchStateListener;

import com.common.util.PrefsUtil;

final class PandaTjSwitchListener implements SwitchStateListener {
	final MessageSwitchUi ui;

	PandaTjSwitchListener(MessageSwitchUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onToggled(boolean checked) {
		PrefsUtil.putBoolean(ui.activity, "panda_tj_switch", checked);
	}
}
