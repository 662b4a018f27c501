/*
 * On any message, logs in with the screen's phone and password through TaskRunner under task id 1.
 * It then registers SetPassLoginCallback for that same id.
 */
package cn.mirelia.panda.ui;

import android.os.Handler;
import android.os.Message;

import cn.mirelia.panda.helper.TaskRunner;

final class SetPassLoginHandler extends Handler {
	final RegisterSetPassUi ui;

	SetPassLoginHandler(RegisterSetPassUi ui) {
		this.ui = ui;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		TaskRunner.execute(1, ui.activity, ui.phone, ui.password);
		TaskRunner.setListener(1, new SetPassLoginCallback(this));
	}
}
