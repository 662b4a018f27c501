/*
 * Lists the user's Sina friends with pull-to-refresh paging. buildView shows a bind prompt; the
 * list is shown and a refresh started if Sina is already authorized, or once SinaBindCallback
 * reports a bind. Pull events go to SinaRefreshListener, which runs SinaUserLoadTask to fetch a
 * page from cursor and append it to friends. SinaPandaUserTask then marks which friends are app
 * users and updates the adapter. The tasks read and write the fragment's package fields directly,
 * so those fields are state shared among these classes.
 */
package cn.mirelia.panda.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.AuthManager;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.ui.adapter.FriendAdapter;
import cn.mirelia.panda.wxapi.FriendUi;
import cn.mirelia.panda.wxapi.MainGroupUi;

import hb.pullrefsesh.view.PullToRefreshListView;
import hb.pullrefsesh.view.OnRefreshListener;

import java.util.ArrayList;

public final class SinaFragment extends BaseFragment {
	private String tag = "SinaFragment";
	
	FriendUi host;
	
	LinearLayout bindLayout;
	private TextView bindTipView;
	PullToRefreshListView friendListView;
	ListView listView;
	
	/**
	 * Created in onAttach, before any view or task uses it, and anew by each reload. Load tasks
	 * append pages to it, and this same list is passed to the adapter.
	 */
	ArrayList<Object> friends;
	FriendAdapter adapter;
	
	RequestUser currentUser;
	
	/**
	 * Reset to true by a pull-down reload; set to false by SinaUserLoadTask when the server's next
	 * cursor is 0.
	 */
	boolean hasMore = true;
	/**
	 * Paging position sent with each friend request; 0 asks for the first page and is restored by
	 * each pull-down reload.
	 */
	int cursor = 0;

	/**
	 * Called at build time and at the end of each load that returns data.
	 */
	final void updateRefreshTime() {
		String date = AppUtil.formatMonthDayTime(System.currentTimeMillis());
		friendListView.setLastUpdatedLabel(date);
	}
	
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (FriendUi) activity;
		friends = new ArrayList<Object>();
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentUser = MainGroupUi.instance.user;
	}
	
	@Override
	public final View buildView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_sdk, container, false);
		
		bindLayout = (LinearLayout) rootView.findViewById(R.id.bindLl);
		bindTipView = (TextView) bindLayout.getChildAt(0);
		bindTipView.setText("绑定新浪微博，邀请更多好友");
		bindLayout.getChildAt(1).setOnClickListener(bindClickListener);
		
		friendListView = (PullToRefreshListView) rootView.findViewById(R.id.friendLv);
		friendListView.init();
		friendListView.setLoadMoreEnabled(true);
		friendListView.setOnRefreshListener(refreshListener);
		listView = friendListView.getRefreshableView();
		
		// Starts in the unbound state; the list is revealed only through SinaShowListRunnable or
		// SinaBindCallback.
		bindLayout.setVisibility(View.VISIBLE);
		friendListView.setVisibility(View.GONE);
		
		updateRefreshTime();
		
		AuthManager.getInstance(host, 2);
		// already bound: show the list and start loading right away
		if (AuthManager.isSinaAuthorized()) {
			// On the UI thread, Activity.runOnUiThread runs the runnable at once, before the view
			// is returned.
			host.runOnUiThread(new SinaShowListRunnable(this));
		}
		
		return rootView;
	}
	
	/**
	 * Field initializers run at construction, so both listeners exist before buildView attaches
	 * them.
	 */
	private View.OnClickListener bindClickListener = new SinaBindClickListener(this);
	
	private OnRefreshListener<ListView> refreshListener = new SinaRefreshListener(this);
}
