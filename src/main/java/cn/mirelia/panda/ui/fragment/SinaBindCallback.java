/*
 * After a successful Sina bind, swaps the bind prompt for the friend list and starts its
 * pull-to-refresh, the same steps SinaShowListRunnable takes for an account that is already bound.
 */
package cn.mirelia.panda.ui.fragment;

import android.view.View;

import cn.mirelia.panda.cache.AuthCallback;
import cn.mirelia.panda.session.SessionInfo;

final class SinaBindCallback extends AuthCallback {
	final SinaBindClickListener clickListener;
	
	SinaBindCallback(SinaBindClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onSuccess(SessionInfo session) {
		clickListener.fragment.bindLayout.setVisibility(View.GONE);
		clickListener.fragment.friendListView.setVisibility(View.VISIBLE);
		clickListener.fragment.friendListView.startRefresh(500L);
	}
}
