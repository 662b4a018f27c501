/*
 * PullToRefreshBase calls these when a refresh or a load-more begins.
 */
package hb.pullrefsesh.view;

import android.view.View;

/**
 * 下拉刷新、上拉加载更多的回调
 */
public interface OnRefreshListener<V extends View> {

	void onPullDownToRefresh();

	void onPullUpToRefresh();
}
