/*
 * Saves each toggle of the sr switch on MessageSwitchUi as the boolean preference "sr_switch".
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.SwitchStateListener;

import com.common.util.PrefsUtil;

final class SrSwitchListener implements SwitchStateListener {
	final MessageSwitchUi ui;

	SrSwitchListener(MessageSwitchUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onToggled(boolean checked) {
		PrefsUtil.putBoolean(ui.activity, "sr_switch", checked);
	}
}
