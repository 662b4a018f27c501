/*
 * A screen that shows topics in a pull-to-refresh grid. onCreate creates the topic list, registers
 * a DiscoverRequestCallback with MainGroupUi, sets up the grid with load-more and a refresh
 * listener, and starts a refresh after 500 ms. loadTopics runs DiscoverTopicTask in the
 * background. showTopics puts the topics into the grid, ends the pull-down, pull-up and loading
 * states, and stamps the update time.
 */
package cn.mirelia.panda.wxapi;

import android.os.Bundle;
import android.widget.GridView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.BaseUi;
import cn.mirelia.panda.ui.listview.MainGridView;

import hb.pullrefsesh.view.OnRefreshListener;
import hb.pullrefsesh.view.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverUi extends BaseUi {
	public String tag = "DiscoverUi";

	// Loads the topics in the background
	static void loadTopics(DiscoverUi ui) {
		new DiscoverTopicTask(ui).execute(new Void[0]);
	}

	// Shows the loaded topics in the grid and updates the refresh view
	static void showTopics(DiscoverUi ui) {
		// The adapter is notified only if one exists; setItems alone is relied on otherwise.
		ui.gridView.setItems(ui.topics);
		if (ui.gridView.getItemAdapter() != null) {
			ui.gridView.getItemAdapter().notifyDataSetChanged();
		}
		ui.refreshGridView.finishPullDown();
		ui.refreshGridView.finishPullUp();
		ui.refreshGridView.completeLoad();
		// The label shows the time at which the grid was refilled, formatted by
		// AppUtil.formatMonthDayTime.
		String str = AppUtil.formatMonthDayTime(System.currentTimeMillis());
		ui.refreshGridView.setLastUpdatedLabel(str);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The list and the callback exist before the delayed refresh at the end of onCreate is
		// started.
		this.topics = new ArrayList<RequestTopic>();
		MainGroupUi.setCallback(new DiscoverRequestCallback(this));

		setContentView(R.layout.fragment_discover);
		this.refreshGridView = ((PullToRefreshGridView) findViewById(R.id.mainGv));
		this.refreshGridView.init();

		this.refreshGridView.setLoadMoreEnabled(true);
		this.refreshGridView.setOnRefreshListener(this.refreshListener);
		String str = AppUtil.formatMonthDayTime(System.currentTimeMillis());
		this.refreshGridView.setLastUpdatedLabel(str);

		// gridView is looked up before startRefresh, so it is set when the refresh begins.
		this.gridView = ((MainGridView) this.refreshGridView.getRefreshableView());
		this.refreshGridView.startRefresh(500L);
	}

	public void onResume() {
		super.onResume();
	}

	/**
	 * Starts at 1 and is not read or changed in this class.
	 */
	int page = 1;
	/**
	 * Field initializers run before onCreate, so setOnRefreshListener receives this non-null
	 * listener.
	 */
	private OnRefreshListener<GridView> refreshListener = new DiscoverRefreshListener(this);
	MainGridView gridView;
	PullToRefreshGridView refreshGridView;
	List<RequestTopic> topics;
}
