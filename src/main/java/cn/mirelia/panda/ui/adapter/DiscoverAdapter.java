/*
 * Adapter for the discover grid. Each list element is one row holding two topics, and
 * DiscoverItemView renders it. The list is only referenced, so it must be filled and notified by
 * the caller.
 */
package cn.mirelia.panda.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.mirelia.panda.R;
import cn.mirelia.panda.ui.itemview.DiscoverItemView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of two topics, each row a map with "item1" and "item2".
 */
public final class DiscoverAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Object> data;

	public DiscoverAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the list by reference, so the caller refills it and notifies.
	 */
	public final void setData(ArrayList<Object> data) {
		this.data = data;
	}

	@Override
	public final int getCount() {
		// Before setData, or with a null list, the adapter reports zero rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public final Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused. Only a missing one is inflated, with no parent.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.itemview_discover, null);
		}
		// The layout root must be a DiscoverItemView.
		((DiscoverItemView) convertView).bind((HashMap<String, Object>) data.get(position));
		return convertView;
	}
}
