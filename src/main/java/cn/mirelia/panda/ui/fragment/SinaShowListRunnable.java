/*
 * Run when Sina is already bound: hides the bind prompt, shows the friend list and starts its
 * pull-to-refresh.
 */
package cn.mirelia.panda.ui.fragment;

import android.view.View;

final class SinaShowListRunnable implements Runnable {
	final SinaFragment fragment;
	
	SinaShowListRunnable(SinaFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.bindLayout.setVisibility(View.GONE);
		fragment.friendListView.setVisibility(View.VISIBLE);
		fragment.friendListView.startRefresh(500L);
	}
}
