package cn.mirelia.panda.ui.fragment;

import cn.mirelia.panda.cache.AuthCallback;
import cn.mirelia.panda.session.SessionInfo;

/**
 * After a successful bind it reruns loadFriends, which shows the list now that the account is
 * bound.
 */
final class TencentBindCallback extends AuthCallback {
	final TencentBindClickListener clickListener;
	
	TencentBindCallback(TencentBindClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public final void onSuccess(SessionInfo session) {
		super.onSuccess(session);
		this.clickListener.fragment.loadFriends();
	}
}
