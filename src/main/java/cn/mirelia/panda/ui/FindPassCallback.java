/*
 * Result listener for the password-reset request: success posts message 1 to the static handler of
 * LoginByPhoneUi, and failure hands the response to TaskRunner.handleResult.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.RequestRegisterPhoneUserBaseInfo;

final class FindPassCallback extends TaskListener {
	final RegisterSetPassUi ui;

	FindPassCallback(RegisterSetPassUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onSuccess(Object result) {
		// 密码已重置，用新密码登录
		LoginByPhoneUi.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onFailure(Object result) {
		// The cast requires every failure result to be a RequestRegisterPhoneUserBaseInfo.
		TaskRunner.handleResult(ui.activity, (RequestRegisterPhoneUserBaseInfo) result);
	}
}
