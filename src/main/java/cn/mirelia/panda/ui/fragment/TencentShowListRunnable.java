package cn.mirelia.panda.ui.fragment;

import android.view.View;

import cn.mirelia.panda.cache.AppUtil;

/**
 * Makes the same view switch as SinaShowListRunnable, and also passes the current time string to
 * friendListView.
 */
final class TencentShowListRunnable implements Runnable {
	final TencentFragment odcl;
	
	TencentShowListRunnable(TencentFragment odcl) {
		this.odcl = odcl;
	}
	
	@Override
	public final void run() {
		this.odcl.bindLayout.setVisibility(View.GONE);
		this.odcl.friendListView.setVisibility(View.VISIBLE);
		
		this.odcl.friendListView.setLastUpdatedLabel(AppUtil.formatMonthDayTime(System.currentTimeMillis()));
		
		this.odcl.friendListView.startRefresh(500L);
	}
}
