package cn.mirelia.panda.ui.fragment;

import android.widget.ListView;

import hb.pullrefsesh.view.OnRefreshListener;

import java.util.ArrayList;

final class SinaRefreshListener implements OnRefreshListener<ListView> {
	final SinaFragment fragment;
	
	SinaRefreshListener(SinaFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPullDownToRefresh() {
		fragment.cursor = 0;
		// A new list, so the one the shown adapter holds stays as it is until a new adapter
		// replaces it.
		fragment.friends = new ArrayList<Object>();
		fragment.adapter = null;
		fragment.hasMore = true;
		new SinaUserLoadTask(fragment, true).execute();
	}

	@Override
	public final void onPullUpToRefresh() {
		// Loads the next page from the stored cursor only when the adapter already holds rows;
		// otherwise the pull ends at once.
		if (fragment.adapter != null && fragment.adapter.getCount() - 1 >= 0) {
			new SinaUserLoadTask(fragment, false).execute();
		} else {
			fragment.friendListView.finishPullUp();
		}
	}
}
