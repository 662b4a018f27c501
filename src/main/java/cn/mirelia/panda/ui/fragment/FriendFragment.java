/*
 * Shows recommended users for the signed-in user, with pull-to-refresh. onAttach keeps the
 * FriendUi host, a fresh items list and the user taken from MainGroupUi's static instance.
 * buildView hides bindLayout, shows the pull list and starts a first refresh. FriendLoadTask later
 * fills items, builds the adapter and switches to bindLayout when nothing comes back.
 */
package cn.mirelia.panda.ui.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.ui.adapter.FriendAdapter;
import cn.mirelia.panda.wxapi.FriendUi;
import cn.mirelia.panda.wxapi.MainGroupUi;

import hb.pullrefsesh.view.OnRefreshListener;
import hb.pullrefsesh.view.PullToRefreshListView;

import java.util.ArrayList;

public final class FriendFragment extends BaseFragment {

	FriendAdapter adapter;
	FriendUi activity;
	ListView listView;
	RequestUser user;
	LinearLayout bindLayout;
	ArrayList<Object> items;
	PullToRefreshListView pullList;
	
	private OnRefreshListener<ListView> refreshListener = new FriendRefreshListener(this);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a FriendUi; any other activity fails this cast.
		this.activity = (FriendUi) activity;
		this.items = new ArrayList<Object>();
		// The user is read at attach time, so MainGroupUi.instance must already be set.
		user = MainGroupUi.instance.user;
	}
	
	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.fragment_sdk, container, false);
		bindLayout = (LinearLayout) v.findViewById(R.id.bindLl);
		pullList = (PullToRefreshListView) v.findViewById(R.id.friendLv);
		pullList.init();
		// Load-more is enabled, but FriendRefreshListener's pull-up does nothing and each load
		// marks no more data.
		pullList.setLoadMoreEnabled(true);
		pullList.setOnRefreshListener(refreshListener);
		listView = pullList.getRefreshableView();
		
		// The list starts visible and bindLayout hidden; FriendLoadTask swaps them when no users
		// come back.
		bindLayout.setVisibility(View.GONE);
		pullList.setVisibility(View.VISIBLE);
		String label = AppUtil.formatMonthDayTime(System.currentTimeMillis());
		pullList.setLastUpdatedLabel(label);
		// Starts the first refresh from code, which clears items and runs FriendLoadTask.
		pullList.startRefresh(500L);
		return v;
	}
}
