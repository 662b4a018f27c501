/*
 * Activity that lists the users who liked one topic. The topic id arrives as the intent extra
 * "topic_id". The pull-to-refresh list drives the loading. loadZans runs a ZanListTask, and
 * showZans later puts zanList into the list and closes the pull-down indicator.
 */
package cn.mirelia.panda.ui;

import android.os.Bundle;
import android.widget.ListView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestZan;
import cn.mirelia.panda.ui.listview.ZanListView;

import hb.pullrefsesh.view.OnRefreshListener;
import hb.pullrefsesh.view.PullToRefreshListView;

import java.util.List;

/**
 * 赞过这条动态的人
 */
public class ZansUi extends BaseUi {
	long topicId;
	List<RequestZan> zanList;

	private PullToRefreshListView refreshListView;
	private ZanListView listView;
	/**
	 * Created with the field, so it exists before onCreate registers it on the refresh view.
	 */
	private OnRefreshListener<ListView> refreshListener = new ZanRefreshListener(this);

	void loadZans() {
		new ZanListTask(this).execute();
	}

	void showZans() {
		listView.setItems(zanList);
		refreshListView.finishPullDown();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zans);
		// A missing extra leaves topicId at 0.
		topicId = getIntent().getLongExtra("topic_id", 0L);
		refreshListView = (PullToRefreshListView) findViewById(R.id.zanLv);
		refreshListView.setOnRefreshListener(refreshListener);
		// The refreshable view must be a ZanListView, or this cast throws.
		listView = (ZanListView) refreshListView.getRefreshableView();
		refreshListView.startRefresh(500);
	}
}
