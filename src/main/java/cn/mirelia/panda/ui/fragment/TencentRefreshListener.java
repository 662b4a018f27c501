package cn.mirelia.panda.ui.fragment;

import android.widget.ListView;

import com.util.ListUtils;

import hb.pullrefsesh.view.OnRefreshListener;

final class TencentRefreshListener implements OnRefreshListener<ListView> {
	final TencentFragment fragment;
	
	TencentRefreshListener(TencentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPullDownToRefresh() {
		this.fragment.offset = 0;
		this.fragment.page = 1;
		ListUtils.clearList(this.fragment.friends);
		new TencentUserLoadTask(this.fragment, true).execute();
	}

	@Override
	public final void onPullUpToRefresh() {
		// The next page uses the offset left by the previous load.
		new TencentUserLoadTask(this.fragment, false).execute();
	}
	
}
