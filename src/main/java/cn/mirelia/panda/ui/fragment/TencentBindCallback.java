package cn.mirelia.panda.ui.fragment;

import cn.mirelia.panda.cache.AuthCallback;
import cn.mirelia.panda.session.SessionInfo;

/**
 * Only failure is handled. It reruns loadFriends, which shows the list if the account is bound by
 * then.
 */
final class TencentBindCallback extends AuthCallback {
	final TencentBindClickListener odcl;
	
	TencentBindCallback(TencentBindClickListener odcl) {
		this.odcl = odcl;
	}
	
	@Override
	public final void onFailure(SessionInfo session) {
		super.onFailure(session);
		this.odcl.fragment.loadFriends();
	}
}
