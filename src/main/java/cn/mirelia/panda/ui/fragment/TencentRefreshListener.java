package cn.mirelia.panda.ui.fragment;

import android.widget.ListView;

import com.util.ListUtils;

import hb.pullrefsesh.view.j;

final class TencentRefreshListener implements j<ListView> {
	final TencentFragment fragment;
	
	TencentRefreshListener(TencentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void a() {
		this.fragment.offset = 0;
		this.fragment.page = 1;
		ListUtils.clearList(this.fragment.friends);
		new TencentUserLoadTask(this.fragment, true).execute();
	}

	@Override
	public final void b() {
		// The next page uses the offset left by the previous load.
		new TencentUserLoadTask(this.fragment, false).execute();
	}
	
}
