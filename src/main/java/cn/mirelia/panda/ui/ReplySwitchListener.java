/*
 * Saves each toggle of the reply switch on MessageSwitchUi as the boolean preference
 * "reply_switch", writing it on every change.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.SwitchStateListener;

import com.common.util.PrefsUtil;

final class ReplySwitchListener implements SwitchStateListener {
	final MessageSwitchUi ui;

	ReplySwitchListener(MessageSwitchUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onToggled(boolean checked) {
		PrefsUtil.putBoolean(ui.activity, "reply_switch", checked);
	}
}
