/*
 * Lists packages from the local database in a pull-to-refresh list; on creation, a stored list
 * that is empty or has three or fewer items starts a refresh after 500 ms, while a longer list is
 * shown directly through refreshPackages. NetPkgRefreshListener handles pulls, loadNetPackages
 * starts GetNetPackagesTask only when a network is connected, and refreshPackages reloads from the
 * database and ends both pull states. The static instance and handler let other code reach the
 * live screen; instance is cleared in onDestroy.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.listview.NetPkgListView;

import com.util.ListUtils;
import com.util.net.ApnManager;

import hb.pullrefsesh.view.OnRefreshListener;
import hb.pullrefsesh.view.PullToRefreshListView;

import java.util.List;

public class NetPkgUi extends BaseUi {
	private PullToRefreshListView refreshListView;
	private NetPkgListView listView;
	List<RequestPandaPackage> packages;

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no list screen is alive.
	 */
	public static NetPkgUi instance;

	private OnRefreshListener<ListView> refreshListener = new NetPkgRefreshListener(this);

	// Fetches the package list from the server only when a network is available
	void loadNetPackages() {
		if (ApnManager.isNetworkConnected(activity)) {
			new GetNetPackagesTask(this).execute();
		}
	}

	private void updateRefreshTime() {
		String time = AppUtil.formatMonthDayTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(time);
	}

	/**
	 * Reads the packages from the database again instead of using the packages field, then ends
	 * both pull directions and stamps the time in the header.
	 */
	public final void refreshPackages() {
		listView.setItems(com.data.DbManager.getInstance().getPackages());
		listView.requestLayout();
		listView.refresh();
		refreshListView.finishPullDown();
		refreshListView.finishPullUp();
		updateRefreshTime();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 24 is passed back to this screen's caller, and then
		// the screen closes; any other result is ignored.
		if (resultCode == RESULT_OK && requestCode == 24) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Assigned before the layout is built, so a message sent to this handler by a task started
		// from this screen can be received.
		handler = new NetPkgHandler(this);
		setContentView(R.layout.activity_netpkg);
		// 从缓存中加载数据
		packages = com.data.DbManager.getInstance().getPackages();
		refreshListView = (PullToRefreshListView) findViewById(R.id.ptrLv);
		refreshListView.init();
		refreshListView.setLoadMoreEnabled(false);
		refreshListView.setOnRefreshListener(refreshListener);
		refreshListView.setHasMoreData(false);
		listView = (NetPkgListView) refreshListView.getRefreshableView();
		// The refresh arrow is child 1 of the backBtn FrameLayout; its icon is changed to a down
		// arrow.
		ImageView refreshBtn = (ImageView) ((FrameLayout) findViewById(R.id.backBtn))
				.getChildAt(1);
		refreshBtn.setImageResource(R.drawable.arrow_down);
		findViewById(R.id.backBtn).setOnClickListener(new BackClickListener(this));

		// A stored list of up to three packages counts as too short and triggers a delayed
		// refresh; for example, two stored packages start the pull-down refresh, while four are
		// shown at once.
		if (ListUtils.isEmpty(packages) || packages.size() <= 3) {
			updateRefreshTime();
			refreshListView.startRefresh(500L);
		} else {
			refreshPackages();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	public static Handler handler;

}
