/*
 * Adapter for a BaseGridView. It reads the count and the cells straight from the grid's items list
 * and asks the grid's getItemView to build each cell. The grid's items must therefore be non-null
 * whenever the adapter is asked for a count.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class GridAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;
	final BaseGridView gridView;

	public GridAdapter(BaseGridView baseGridView,final Context context) {
		super();
		this.gridView=baseGridView;

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

	}

	@Override
	public final int getCount() {
		return this.gridView.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Positions past the end are clamped to the last item. For example, with 5 items, position
		// 7 returns index 4.
		int index = (position >= this.gridView.items.size()) ? this.gridView.items.size() - 1
				: position;
		
		return this.gridView.items.get(index);
	}

	@Override
	public final long getItemId(final int position) {
		// Ids are simply positions, so an id follows the slot rather than the item when the list
		// changes.
		return position;
	}

	@Override
	public final View getView(final int position,
			final View convertView, final ViewGroup parent) {

		return this.gridView.getItemView(this.gridView.items, position, convertView);
	}

}
