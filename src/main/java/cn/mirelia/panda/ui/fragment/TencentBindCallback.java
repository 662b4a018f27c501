package cn.mirelia.panda.ui.fragment;

import cn.mirelia.panda.cache.AuthCallback;
import cn.mirelia.panda.session.SessionInfo;

/**
 * After a successful bind it reruns loadFriends, which shows the list now that the account is
 * bound.
 */
final class TencentBindCallback extends AuthCallback {
	final TencentBindClickListener odcl;
	
	TencentBindCallback(TencentBindClickListener odcl) {
		this.odcl = odcl;
	}
	
	@Override
	public final void onSuccess(SessionInfo session) {
		super.onSuccess(session);
		this.odcl.fragment.loadFriends();
	}
}
