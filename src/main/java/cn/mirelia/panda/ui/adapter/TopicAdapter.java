/*
 * Shows RequestTopic items from ListDataAdapter's list, one MainItemView per row. getView inflates
 * the row layout only when no recycled view is given, then passes the adapter, the full list and
 * the current topic to bindData.
 */
package cn.mirelia.panda.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.itemview.MainItemView;

import com.control.adapter.ListDataAdapter;

/**
 * 话题列表适配器
 * 
 */
public final class TopicAdapter extends ListDataAdapter<RequestTopic> {

	private LayoutInflater inflater;

	public TopicAdapter(Activity context) {
		super(context);
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.itemview_main_pyq, null);
			// The row is its own tag, so the recycle branch gets back the same view; the layout
			// root must be a MainItemView for the cast below.
			convertView.setTag(convertView);
		} else {
			convertView = (View) convertView.getTag();
		}

		RequestTopic topic = items.get(position);
		((MainItemView) convertView).bindData(this, items, topic);
		return convertView;
	}
}
