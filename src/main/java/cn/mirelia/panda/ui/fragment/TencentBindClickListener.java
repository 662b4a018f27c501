/*
 * Handles a tap on the QQ bind button by registering a TencentBindCallback, which reruns
 * loadFriends after a bind, and then starting QQ authorization for the host.
 */
package cn.mirelia.panda.ui.fragment;

import android.view.View;

import cn.mirelia.panda.cache.AuthManager;

final class TencentBindClickListener implements View.OnClickListener {
	final TencentFragment fragment;
	
	TencentBindClickListener(TencentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		AuthManager.addCallback(new TencentBindCallback(this));
		AuthManager.getInstance(this.fragment.host, 1).authorizeQq();
	}

}
