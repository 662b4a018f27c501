/*
 * Records the list's first visible item and its top offset each time the window stops being
 * visible. The getters return these values, which are 0 until the first time.
 */
package hb.pullrefsesh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 发现页的下拉刷新列表：离开页面时记下列表的位置，回来时可以恢复
 */
public class PullToRefreshDiscoverLv extends PullToRefreshListView {

	private int savedPosition;
	private int savedTop;

	public PullToRefreshDiscoverLv(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		ListView list = getRefreshableView();
		// The list is null until inflation finishes.
		if (visibility != View.VISIBLE && list != null) {
			savedPosition = list.getFirstVisiblePosition();
			View first = list.getChildAt(0);
			// An empty list has no child, so the offset falls back to 0.
			savedTop = first == null ? 0 : first.getTop();
		}
	}

	/** 记下的第一个可见项 */
	public int getSavedPosition() {
		return savedPosition;
	}

	/** 记下的第一个可见项距顶端的像素 */
	public int getSavedTop() {
		return savedTop;
	}
}
