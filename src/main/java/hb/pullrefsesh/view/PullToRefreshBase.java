/*
 * Wraps one scrollable view between a header tip and a footer tip and turns an over-pull at either
 * end into a listener callback. Touch handling intercepts a drag only when the view can't scroll
 * further that way. It measures the drag from downY and acts on release past pullDistance. The
 * refreshing and loadingMore flags block repeat callbacks until finishPullDown, finishPullUp,
 * completeLoad or init clears them.
 */
package hb.pullrefsesh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的容器：顶部提示、可刷新的视图（布局中写在它里面的子视图，没有时新建）、底部提示。
 * 视图已在顶端时下拉超过一段距离后松手即刷新；允许加载更多且还有数据时，在底端上拉松手即加载更多。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private final TextView headerView;
	private final TextView footerView;
	private final int touchSlop;
	private final int pullDistance;
	private T refreshableView;
	private OnRefreshListener<T> listener;
	private boolean loadMoreEnabled;
	private boolean hasMoreData = true;
	private boolean refreshing;
	private boolean loadingMore;
	private CharSequence lastUpdatedLabel = "";
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels: at density 2.0, a release must be 120 px from the touch-down point.
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = createTipView(context);
		footerView = createTipView(context);
	}

	/**
	 * 布局中没有子视图时新建的可刷新视图
	 */
	protected abstract T createRefreshableView(Context context);

	@SuppressWarnings("unchecked")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the first child survives; removeAllViews discards any others.
		T view = getChildCount() > 0 ? (T) getChildAt(0) : createRefreshableView(getContext());
		removeAllViews();
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 lets the view take all the space the wrap-content tips leave.
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = view;
		// The footer follows loadMoreEnabled even if it was set before inflation.
		init();
	}

	private static TextView createTipView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		view.setVisibility(View.GONE);
		return view;
	}

	/**
	 * 回到未刷新的状态
	 */
	public void init() {
		refreshing = false;
		loadingMore = false;
		headerView.setVisibility(View.GONE);
		updateFooter();
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		updateFooter();
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		updateFooter();
	}

	public void setLastUpdatedLabel(CharSequence label) {
		// Null becomes an empty label, so showHeader's length check never sees null.
		lastUpdatedLabel = label == null ? "" : label;
		// A running refresh shows the new label at once; otherwise the label appears at the next
		// showHeader.
		if (refreshing) {
			showHeader("正在刷新…");
		}
	}

	/**
	 * 最后更新时间设为现在
	 */
	public void updateRefreshTime() {
		setLastUpdatedLabel(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
	}

	/**
	 * delay 毫秒后开始下拉刷新，如同用户下拉
	 */
	public void startRefresh(long delay) {
		// refresh ignores the call if a refresh is already running when the delay ends.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		}, delay);
	}

	public void finishPullDown() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
	}

	public void finishPullUp() {
		loadingMore = false;
		updateFooter();
	}

	public void completeLoad() {
		finishPullDown();
		finishPullUp();
	}

	private void refresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		showHeader("正在刷新…");
		if (listener != null) {
			listener.onPullDownToRefresh();
		}
	}

	private void loadMore() {
		// Load-more is refused during a refresh, but a refresh may still start while load-more
		// runs.
		if (loadingMore || !canLoadMore()) {
			return;
		}
		loadingMore = true;
		footerView.setText("正在加载…");
		if (listener != null) {
			listener.onPullUpToRefresh();
		}
	}

	private boolean canLoadMore() {
		return loadMoreEnabled && hasMoreData && !refreshing;
	}

	private void showHeader(String state) {
		// With a label the header has two lines, the state and then the last update; with no label
		// it shows only the state.
		headerView.setText(lastUpdatedLabel.length() == 0 ? state : state + "\n最后更新：" + lastUpdatedLabel);
		headerView.setVisibility(View.VISIBLE);
	}

	private void updateFooter() {
		footerView.setVisibility(loadMoreEnabled ? View.VISIBLE : View.GONE);
		footerView.setText(loadingMore ? "正在加载…" : hasMoreData ? "上拉加载更多" : "没有更多了");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshableView == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Down is never intercepted, so the child still gets taps; the start point is kept for
			// later moves.
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			// 视图已滚到顶端（底端）时才接管下拉（上拉）
			if (dy > touchSlop && !refreshing && !refreshableView.canScrollVertically(-1)) {
				return true;
			}
			// The upward case also needs load-more to be allowed and not already running.
			if (dy < -touchSlop && canLoadMore() && !loadingMore && !refreshableView.canScrollVertically(1)) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dy = event.getY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Only a downward drag previews the header; the footer text doesn't change during an
			// upward drag.
			if (dy > 0 && !refreshing) {
				showHeader(dy >= pullDistance ? "松开刷新" : "下拉刷新");
			}
			return true;
		case MotionEvent.ACTION_UP:
			// With pullDistance 120, releasing 130 px below the start refreshes, while releasing
			// at 80 px only hides the header again.
			if (dy >= pullDistance && !refreshing) {
				refresh();
			} else if (dy <= -pullDistance) {
				// loadMore checks its own conditions, so an upward release does nothing when
				// load-more isn't allowed.
				loadMore();
			} else if (!refreshing) {
				headerView.setVisibility(View.GONE);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing) {
				headerView.setVisibility(View.GONE);
			}
			return true;
		default:
			// Every action is consumed, so the rest of the gesture keeps arriving here.
			return true;
		}
	}
}
