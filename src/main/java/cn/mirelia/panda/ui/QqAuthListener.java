/*
 * Auth callback for LoginTypeUi: both outcomes run the base handling first and clear the
 * authorizing state; success hands the session to qqHandler as message 1, and failure shows a
 * toast.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AuthCallback;
import cn.mirelia.panda.session.SessionInfo;

import com.common.util.MessageUtil;

final class QqAuthListener extends AuthCallback {
	final LoginTypeUi ui;

	QqAuthListener(LoginTypeUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onSuccess(SessionInfo session) {
		super.onSuccess(session);
		ui.setAuthorizing(false);
		ui.qqHandler.obtainMessage(1, session).sendToTarget();
	}

	@Override
	public final void onFailure(SessionInfo session) {
		super.onFailure(session);
		ui.setAuthorizing(false);
		// MessageUtil is initialized with the activity before show is called.
		MessageUtil.init(ui.activity);
		MessageUtil.show(R.string.tip_shouq_fail);
	}
}
