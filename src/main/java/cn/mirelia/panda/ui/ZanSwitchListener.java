/*
 * Saves each change of the switch into the activity's shared preferences under the key
 * "zan_switch".
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.SwitchStateListener;

import com.common.util.PrefsUtil;

final class ZanSwitchListener implements SwitchStateListener {
	final MessageSwitchUi ui;

	ZanSwitchListener(MessageSwitchUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onToggled(boolean checked) {
		PrefsUtil.putBoolean(ui.activity, "zan_switch", checked);
	}
}
