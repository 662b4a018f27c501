/*
 * A grid version of the discover screen. onCreate wires a pull-to-refresh grid and starts a
 * refresh. startLoadTask runs DiscoverLoadTask, and showTopics hands the shared topics list to the
 * grid, notifies its adapter if one exists, and ends both pull states and the load.
 */
package cn.mirelia.panda.ui;

import android.os.Bundle;
import android.widget.GridView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.ui.listview.MainGridView;
import cn.mirelia.panda.wxapi.MainGroupUi;

import hb.pullrefsesh.view.OnRefreshListener;
import hb.pullrefsesh.view.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverUi extends BaseUi{
	public String logTag = "DiscoverUi";
	int page = 1;
	MainGridView gridView;	
	PullToRefreshGridView refreshView;
	RequestUser currentUser;
	List<RequestTopic> topics;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topics = new ArrayList<RequestTopic>();
		MainGroupUi.setCallback(new DiscoverTabListener(this));
		setContentView(R.layout.fragment_discover);
		currentUser = PrefsHelper.getUser(activity);
		refreshView = (PullToRefreshGridView) findViewById(R.id.mainGv);
		refreshView.init();
		refreshView.setLoadMoreEnabled(true);
		refreshView.setOnRefreshListener(refreshListener);
		refreshView.updateRefreshTime();
		gridView = (MainGridView) refreshView.getRefreshableView();
		refreshView.startRefresh(500L);

	}
	@Override
	public void onResume() {
		super.onResume();
	}
	void startLoadTask() {
		// Plain execute is used with no executor and no API check, unlike Discover2Ui.
		new DiscoverLoadTask(this).execute(new Void[0]);
	}
	void showTopics() {
		gridView.setItems(topics);
		// getItemAdapter can be null here, so notifying it is guarded.
		if (gridView.getItemAdapter() != null) {
			gridView.getItemAdapter().notifyDataSetChanged();
		}
		refreshView.finishPullDown();
		refreshView.finishPullUp();
		refreshView.completeLoad();
		refreshView.updateRefreshTime();
	}
	private OnRefreshListener<GridView> refreshListener = new DiscoverRefreshListener(this);
}
