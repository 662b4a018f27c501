package cn.mirelia.panda.wxapi;

import android.os.Bundle;
import android.widget.GridView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.BaseUi;
import cn.mirelia.panda.ui.listview.MainGridView;

import hb.pullrefsesh.view.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverUi extends BaseUi {
	public String tag = "DiscoverUi";

	// Loads the topics in the background
	static void access$2400(DiscoverUi ui) {
		new DiscoverLoadTask(ui).execute(new Void[0]);
	}

	// Shows the loaded topics in the grid and updates the refresh view
	static void access$3500(DiscoverUi ui) {
		ui.gridView.setTopics(ui.topics);
		if (ui.gridView.getTopicAdapter() != null) {
			ui.gridView.getTopicAdapter().notifyDataSetChanged();
		}
		ui.refreshGridView.c();
		ui.refreshGridView.d();
		ui.refreshGridView.k();
		String str = AppUtil.formatMonthDayTime(System.currentTimeMillis());
		ui.refreshGridView.a(str);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.topics = new ArrayList<RequestTopic>();
		MainGroupUi.setCallback(new DiscoverRequestCallback(this));

		setContentView(R.layout.fragment_discover);
		this.refreshGridView = ((PullToRefreshGridView) findViewById(R.id.mainGv));
		this.refreshGridView.a();

		this.refreshGridView.a(true);
		this.refreshGridView.a(this.refreshListener);
		String str = AppUtil.formatMonthDayTime(System.currentTimeMillis());
		this.refreshGridView.a(str);

		this.gridView = ((MainGridView) this.refreshGridView.e());
		this.refreshGridView.a(500L);
	}

	public void onResume() {
		super.onResume();
	}

	int page = 1;
	private hb.pullrefsesh.view.j<GridView> refreshListener = new DiscoverRefreshListener(this);
	MainGridView gridView;
	PullToRefreshGridView refreshGridView;
	List<RequestTopic> topics;
}
