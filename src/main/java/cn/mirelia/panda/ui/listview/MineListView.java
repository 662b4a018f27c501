/*
 * Shows RequestRelation rows as MineItemView. Refresh work is posted to the UI thread. The first
 * visible position and its pixel offset are tracked as scrolling changes state.
 */
package cn.mirelia.panda.ui.listview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestRelation;
import cn.mirelia.panda.ui.itemview.MineItemView;

import java.util.List;

public class MineListView extends BaseListView {

	private int firstVisiblePosition;

	private int firstVisibleOffset;

	public MineListView(final Context context) {
		super(context);
	}

	public MineListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final View getItemView(final List<?> items, final int position,
			View convertView) {

		if (convertView == null) {
			// itemview_mine is inflated only when no recycled row is given. Its root must be a
			// MineItemView.
			convertView = inflate(this.context, R.layout.itemview_mine, null);
		}

		final RequestRelation bean = (RequestRelation) items.get(position);

		final MineItemView view = (MineItemView) convertView;
		view.bindData(this, bean);

		return convertView;
	}

	@Override
	public final void refresh() {

		((Activity) this.context).runOnUiThread(new MineListViewRefresher(this));
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		return true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		// firstVisiblePosition is updated only when scrolling comes to rest.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			this.firstVisiblePosition = getFirstVisiblePosition();
		}
		// firstVisibleOffset is the top of the first child in pixels. It is negative when that
		// child is partly scrolled off and 0 when there are no children. It is updated on every
		// scroll-state change while the adapter has rows.
		int cnt = view.getAdapter().getCount();
		if (cnt > 0) {
			View v = getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			this.firstVisibleOffset = top;
		}
	}
}
