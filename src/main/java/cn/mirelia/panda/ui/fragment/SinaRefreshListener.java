package cn.mirelia.panda.ui.fragment;

import android.widget.ListView;

import hb.pullrefsesh.view.j;

final class SinaRefreshListener implements j<ListView> {
	final SinaFragment fragment;
	
	SinaRefreshListener(SinaFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void a() {
		fragment.cursor = 0;
		fragment.friends.clear();
		fragment.adapter = null;
		fragment.hasMore = true;
		new SinaUserLoadTask(fragment, true).execute();
	}

	@Override
	public final void b() {
		// Loads the next page from the stored cursor only when the adapter already holds rows.
		if (fragment.adapter.getCount() - 1 >= 0) {
			new SinaUserLoadTask(fragment, false).execute();
		}
	}
}
