package cn.mirelia.panda.ui;

import cn.mirelia.panda.ui.view.PanelStateListener;

import com.common.util.PrefsUtil;

final class ZanSwitchListener implements PanelStateListener {
	final MessageSwitchUi ui;

	ZanSwitchListener(MessageSwitchUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onToggled(boolean checked) {
		PrefsUtil.putBoolean(ui.activity, "zan_switch", checked);
	}
}
