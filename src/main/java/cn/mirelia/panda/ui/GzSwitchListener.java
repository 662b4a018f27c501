/*
 * Saves each toggle of the switch on MessageSwitchUi as the boolean preference gz_switch, so the
 * last state persists.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.SwitchStateListener;

import com.common.util.PrefsUtil;

final class GzSwitchListener implements SwitchStateListener {
	final MessageSwitchUi ui;

	GzSwitchListener(MessageSwitchUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onToggled(boolean checked) {
		PrefsUtil.putBoolean(ui.activity, "gz_switch", checked);
	}
}
