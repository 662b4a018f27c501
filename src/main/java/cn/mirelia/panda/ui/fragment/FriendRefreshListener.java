/*
 * On pull-down, empties the fragment's items and starts a FriendLoadTask; pull-up does nothing.
 */
package cn.mirelia.panda.ui.fragment;

import android.widget.ListView;

import com.util.ListUtils;

import hb.pullrefsesh.view.OnRefreshListener;

final class FriendRefreshListener implements OnRefreshListener<ListView> {

	final FriendFragment fragment;

	FriendRefreshListener(FriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh() {
		// Clearing first keeps the task's addAll from stacking new results on old ones.
		ListUtils.clearList(fragment.items);
		new FriendLoadTask(fragment).execute();
	}

	@Override
	public void onPullUpToRefresh() {
	}
}
