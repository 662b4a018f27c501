/*
 * Lists the user's QQ friends with pull-to-refresh paging by page number and offset. loadFriends
 * shows the bind prompt and, if QQ is already authorized, reveals the list and starts a refresh;
 * TencentBindCallback calls it again after a bind. TencentRefreshListener runs TencentUserLoadTask
 * for each pull. That task appends a page to friends and passes its open ids to
 * TencentPandaUserTask to mark app users.
 */
package cn.mirelia.panda.ui.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AuthManager;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.ui.adapter.FriendAdapter;
import cn.mirelia.panda.wxapi.FriendUi;
import cn.mirelia.panda.wxapi.MainGroupUi;

import hb.pullrefsesh.view.PullToRefreshListView;
import hb.pullrefsesh.view.OnRefreshListener;

import java.util.ArrayList;

public final class TencentFragment extends BaseFragment {
	public String tag = "TecentFragment";
	
	FriendUi host;
	
	LinearLayout bindLayout;
	PullToRefreshListView friendListView;
	ListView listView;
	
	ArrayList<Object> friends;
	FriendAdapter adapter;
	
	RequestUser currentUser;
	
	/**
	 * Set to true at the start of every fetched result, and to false when the server reports the
	 * last page.
	 */
	boolean hasMore = true;
	/**
	 * Kept equal to 30 times (page - 1) by TencentUserLoadTask; page 1 gives offset 0.
	 */
	int offset = 0;
	int page = 1;
	
	final void loadFriends() {
		// Hides the list first, so it stays hidden unless QQ is authorized.
		bindLayout.setVisibility(View.VISIBLE);
		friendListView.setVisibility(View.GONE);
		
		AuthManager.getInstance(host, 1);
		
		// already bound: show the list and start loading right away
		if (AuthManager.isQqAuthorized()) {
			host.runOnUiThread(new TencentShowListRunnable(this));
		}
	}
	
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (FriendUi) activity;
		friends = new ArrayList<Object>();
		
		// Set here, so the tasks can use it once the fragment is attached.
		currentUser = MainGroupUi.instance.user;
	}
	
	@Override
	public final View buildView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_sdk, container, false);
		
		bindLayout = (LinearLayout) rootView.findViewById(R.id.bindLl);
		bindLayout.getChildAt(1).setOnClickListener(bindClickListener);
		
		friendListView = (PullToRefreshListView) rootView.findViewById(R.id.friendLv);
		friendListView.init();
		friendListView.setLoadMoreEnabled(true);
		friendListView.setOnRefreshListener(refreshListener);
		listView = friendListView.getRefreshableView();
		
		loadFriends();
		
		return rootView;
	}
	
	private View.OnClickListener bindClickListener = new TencentBindClickListener(this);

	private OnRefreshListener<ListView> refreshListener = new TencentRefreshListener(this);
}
