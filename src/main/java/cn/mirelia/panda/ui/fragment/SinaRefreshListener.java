package cn.mirelia.panda.ui.fragment;

import android.widget.ListView;

import hb.pullrefsesh.view.OnRefreshListener;

final class SinaRefreshListener implements OnRefreshListener<ListView> {
	final SinaFragment fragment;
	
	SinaRefreshListener(SinaFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPullDownToRefresh() {
		fragment.cursor = 0;
		fragment.friends.clear();
		fragment.adapter = null;
		fragment.hasMore = true;
		new SinaUserLoadTask(fragment, true).execute();
	}

	@Override
	public final void onPullUpToRefresh() {
		// Loads the next page from the stored cursor only when the adapter already holds rows.
		if (fragment.adapter.getCount() - 1 >= 0) {
			new SinaUserLoadTask(fragment, false).execute();
		}
	}
}
