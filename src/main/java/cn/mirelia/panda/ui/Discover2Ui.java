/*
 * Shows discover topics two per row in a pull-to-refresh list. onCreate creates the three lists,
 * publishes a static handler, registers a tab callback and starts a refresh. Loading runs in
 * Discover2LoadTask through startLoadTask. addTopicPairs groups topics into pairedItems.
 * showTopics mirrors pairedItems into displayItems, which the adapter holds, then closes both pull
 * states and updates the load-more state from hasMore.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import android.os.Build;
import com.util.ListUtils;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.ui.adapter.DiscoverAdapter;
import cn.mirelia.panda.wxapi.MainGroupUi;

import hb.pullrefsesh.view.OnRefreshListener;
import hb.pullrefsesh.view.PullToRefreshDiscoverLv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Discover2Ui extends BaseUi{
	public String logTag = "Discover2Ui";
	int page = 1;
	ListView listView;	
	PullToRefreshDiscoverLv refreshView;
	RequestUser currentUser;
	ArrayList<Object> itemList;
	ArrayList<Object> displayItems;
	ArrayList<Object> pairedItems;
	DiscoverAdapter adapter;
	boolean hasMore;
	int loadedCount;
	/**
	 * This is static and replaced on every onCreate, so it refers to the most recently created
	 * instance.
	 */
	public static Handler uiHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiHandler = new Discover2Handler(this);
		itemList = new ArrayList<Object>();
		pairedItems = new ArrayList<Object>();
		displayItems = new ArrayList<Object>();
		MainGroupUi.setCallback(new Discover2TabListener(this));
		setContentView(R.layout.fragment_discover2);
		adapter = new DiscoverAdapter(activity);
		currentUser = PrefsHelper.getUser(activity);
		refreshView = (PullToRefreshDiscoverLv) findViewById(R.id.mainGv);
		refreshView.init();
		refreshView.setLoadMoreEnabled(true);
		refreshView.setOnRefreshListener(refreshListener);
		listView = (ListView) refreshView.getRefreshableView();
		refreshView.startRefresh(500L);
	}
	@Override
	protected void onResume() {
		super.onResume();
		ApplicationContext.TAG_IS_MYSELF = true;
		if(listView != null){
			// Restores the scroll position and top offset saved by refreshView, so returning to
			// the screen keeps the list where it was.
			listView.setSelectionFromTop(refreshView.getSavedPosition(), refreshView.getSavedTop());
		}
	}
	//每两个话题合为一行，奇数时最后一个单独一行
	void addTopicPairs(List list) {
		// Example: with 5 topics the loop builds rows (0,1) and (2,3), and the odd branch below
		// puts topic 4 alone. A map equal to one already present is skipped, so repeated loads of
		// the same topics add no duplicate rows.
		for (int i = 0; i < list.size() / 2; i++) {
			HashMap<String, RequestTopic> map = new HashMap<String, RequestTopic>();
			map.put("item1", (RequestTopic) list.get(i * 2));
			map.put("item2", (RequestTopic) list.get(i * 2 + 1));
			if (!pairedItems.contains(map)) {
				pairedItems.add(map);
			}
		}
		if (list.size() % 2 != 0) {
			HashMap<String, RequestTopic> map = new HashMap<String, RequestTopic>();
			switch (list.size() % 2) {
			case 1:
				// With exactly one topic, size is not above 2 and get(0) is used instead, which is
				// the same element as the last one.
				if (list.size() > 2) {
					map.put("item1", (RequestTopic) list.get(list.size() - 1));
					break;
				}
				map.put("item1", (RequestTopic) list.get(0));
				break;
			default:
				break;
			}
			if (!pairedItems.contains(map)) {
				pairedItems.add(map);
			}
		}
	}
	void startLoadTask() {
		//高版本系统使用线程池并行执行
		if (Build.VERSION.SDK_INT > 10) {
			new Discover2LoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			new Discover2LoadTask(this).execute(new Void[0]);
		}
	}
	void showTopics() {
		// The first call binds the adapter. Later calls clear and refill the same list object the
		// adapter holds, so notifying it is enough.
		if (ListUtils.isEmpty(displayItems)) {
			displayItems.addAll(pairedItems);
			adapter.setData(displayItems);
			listView.setAdapter(adapter);
		} else {
			displayItems.clear();
			displayItems.addAll(pairedItems);
			adapter.notifyDataSetChanged();
		}
		listView.requestLayout();
		refreshView.finishPullDown();
		refreshView.finishPullUp();
		refreshView.setHasMoreData(hasMore);
		refreshView.updateRefreshTime();
	}
	private OnRefreshListener<ListView> refreshListener = new Discover2RefreshListener(this);
}
