/*
 * Run when QQ is already bound: hides the bind prompt, shows the friend list, stamps its
 * last-updated label with the current time and starts its pull-to-refresh.
 */
package cn.mirelia.panda.ui.fragment;

import android.view.View;

import cn.mirelia.panda.cache.AppUtil;

final class TencentShowListRunnable implements Runnable {
	final TencentFragment fragment;
	
	TencentShowListRunnable(TencentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		this.fragment.bindLayout.setVisibility(View.GONE);
		this.fragment.friendListView.setVisibility(View.VISIBLE);
		
		this.fragment.friendListView.setLastUpdatedLabel(AppUtil.formatMonthDayTime(System.currentTimeMillis()));
		
		this.fragment.friendListView.startRefresh(500L);
	}
}
