package cn.mirelia.panda.ui.fragment;

import android.widget.ListView;

import hb.pullrefsesh.view.OnRefreshListener;

import java.util.ArrayList;

final class TencentRefreshListener implements OnRefreshListener<ListView> {
	final TencentFragment fragment;
	
	TencentRefreshListener(TencentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPullDownToRefresh() {
		this.fragment.offset = 0;
		this.fragment.page = 1;
		// A new list and no adapter, so the shown adapter keeps its own list until a new adapter
		// replaces it.
		this.fragment.friends = new ArrayList<Object>();
		this.fragment.adapter = null;
		new TencentUserLoadTask(this.fragment, true).execute();
	}

	@Override
	public final void onPullUpToRefresh() {
		// The next page uses the offset left by the previous load.
		new TencentUserLoadTask(this.fragment, false).execute();
	}
	
}
