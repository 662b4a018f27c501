/*
 * Handles a tap on the Sina bind button by registering a SinaBindCallback with AuthManager and
 * then starting Sina authorization for the fragment's host.
 */
package cn.mirelia.panda.ui.fragment;

import android.view.View;

import cn.mirelia.panda.cache.AuthManager;

final class SinaBindClickListener implements View.OnClickListener {
	final SinaFragment fragment;
	
	SinaBindClickListener(SinaFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		AuthManager.addCallback(new SinaBindCallback(this));
		AuthManager.getInstance(fragment.host, 2).authorizeSina();
	}
	
}
