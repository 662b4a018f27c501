/*
 * Grid of RequestTopic cells, each drawn as a MainItemGridv from the itemview_main_discover
 * layout. Tapping a cell opens its topic through MainUiHelper.openTopic. Long presses are consumed
 * without any action.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.itemview.MainItemGridv;
import cn.mirelia.panda.ui.mainui.MainUiHelper;

import java.util.List;

public class MainGridView extends BaseGridView {

	public MainGridView(final Context context) {
		super(context);
	}

	public MainGridView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final View getItemView(final List<?> items, final int position,
			View convertView) {

		if (convertView == null) {
			convertView = inflate(this.context,
					R.layout.itemview_main_discover, null);
			// The cell stores itself as its tag, so a recycled cell comes back as the same view.
			convertView.setTag(convertView);
		} else {
			convertView = (View) convertView.getTag();
		}

		final RequestTopic bean = (RequestTopic) items.get(position);

		final MainItemGridv view = (MainItemGridv) convertView;
		view.bindData(this, bean, position);

		return convertView;
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// Super still sees the event, but returning false leaves every gesture to the cells.
		super.onInterceptTouchEvent(ev);
		return false;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The topic is taken from the adapter attached to parent, so it follows that adapter's
		// getItem position handling.
		RequestTopic item = (RequestTopic) ((Adapter) parent.getAdapter()).getItem(position);
		if (item != null) {
			MainUiHelper.openTopic(context, item,	false);
		}
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		return true;
	}
}
