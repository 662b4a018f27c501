/*
 * Shows the users that a given user follows, with pull-to-refresh. onAttach keeps the host
 * activity and an empty relations list, and onCreate reads the user id from the host's intent.
 * buildView wires the pull list to AttentionRefreshListener and starts a first refresh. Loading
 * runs in AttentionLoadTask, which reads and writes these package-private fields.
 */
package cn.mirelia.panda.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestRelation;
import cn.mirelia.panda.ui.listview.MineListView;

import hb.pullrefsesh.view.OnRefreshListener;
import hb.pullrefsesh.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public final class AttentionFragment extends BaseFragment {
	
	FragmentActivity activity;
	long userId;
	TextView emptyText;
	
	MineListView listView;
	PullToRefreshListView pullList;
	List<RequestRelation> relations;
	
	/**
	 * Created with the fragment, so the same listener serves every refresh.
	 */
	private OnRefreshListener<ListView> refreshListener = new AttentionRefreshListener(this);
	
	/**
	 * The host is a MineUi of either package.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity) activity;
		this.relations = new ArrayList<RequestRelation>();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host intent must carry a Long under user_id; a missing extra makes the unboxing
		// throw.
		userId = (Long) activity.getIntent().getSerializableExtra("user_id");
	}
	
	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.fragment_attention, container, false);
		pullList = (PullToRefreshListView) v.findViewById(R.id.attentionLv);
		pullList.init();
		// Only pull-down is used; the listener's pull-up callback is empty.
		pullList.setLoadMoreEnabled(false);
		pullList.setOnRefreshListener(refreshListener);
		listView = (MineListView) pullList.getRefreshableView();
		emptyText = (TextView) v.findViewById(R.id.emptyTxt);
		// The empty notice starts hidden and is shown only by a load that returns no relations.
		emptyText.setVisibility(View.GONE);
		// Starts the first refresh from code instead of waiting for a user pull.
		pullList.startRefresh(500L);
		return v;
	}
}
