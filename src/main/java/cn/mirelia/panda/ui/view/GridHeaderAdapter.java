/*
 * Wraps GridViewHeader's wrappedAdapter and puts getHeaderCount() invisible placeholder cells
 * ahead of its items. Every position is shifted back by that count before the call is delegated to
 * the wrapped adapter.
 */
package cn.mirelia.panda.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public final class GridHeaderAdapter extends BaseAdapter
{
	final GridViewHeader header;
	
	public GridHeaderAdapter(GridViewHeader header)
	{
		this.header = header;
	}
	
	@Override
	public final int getCount()
	{
		// An empty wrapped adapter gives 0, so no placeholders show either; e.g. 5 items and 2
		// headers give a count of 7.
		return (header.wrappedAdapter.getCount() > 0) ? (header.wrappedAdapter.getCount() + header.getHeaderCount()) : 0;
	}

	@Override
	public final Object getItem(int position) 
	{
		return header.wrappedAdapter.getItem(position - header.getHeaderCount());
	}

	@Override
	public final long getItemId(int position) 
	{
		return header.wrappedAdapter.getItemId(position - header.getHeaderCount());
	}
	
	@Override
	public final int getViewTypeCount()
	{
		return 2;
	}
	
	@Override
	public final int getItemViewType(int position)
	{
		// Placeholders report type -1, the framework's ignored view type, so they are kept apart
		// from the item views of type 1.
		return (position < header.getHeaderCount()) ? -1 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		if (position < header.getHeaderCount()) {
			// A placeholder is built only when no view is passed in. It is a full-width, invisible
			// LinearLayout of height header.headerHeight, so it takes up space without drawing
			// anything.
			if(convertView == null) {			
				convertView = new LinearLayout(header.getContext());
				ViewGroup.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, header.headerHeight);
				lp.height = header.headerHeight;
				convertView.setLayoutParams(lp);
				convertView.setVisibility(View.INVISIBLE);	
			}			
		} else {
			// Item cells are delegated with the position shifted back, e.g. position 3 with 2
			// headers asks the wrapped adapter for item 1.
			convertView = header.wrappedAdapter.getView(position - header.getHeaderCount(), convertView, parent);
		}
		return convertView;
	}
}
