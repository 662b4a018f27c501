/*
 * A plain ListView that registers itself as its own item-click, long-click and scroll listener,
 * with every handler left empty. Its getAdapter override returns whatever adapter ListView holds.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class TestBaseListView extends ListView implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Kept from the constructor so that code can build views and start screens from it.
	 */
	public Context context;

	List<?> items;

	private TestListViewAdapter adapter;

	/**
	 * Convenience method.
	 * 
	 * @param view
	 *            安卓的view类型。
	 * @return view
	 */
	public static View asView(final View view) {
		// Returns its argument unchanged.
		return view;
	}

	public TestBaseListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public TestBaseListView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Both constructors call this. Setting another listener through the same setters replaces this
	 * view's handlers.
	 */
	private void init(final Context context) {
		this.context = context;
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
		setOnScrollListener(this);
	}

	/**
	 * Returns the adapter ListView holds, the one setAdapter gave it; this class's own adapter
	 * field is never set.
	 */
	@Override
	public ListAdapter getAdapter() {
		return super.getAdapter();
	}

	/**
	 * Tapping an item does nothing.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {

		// Returning false tells ListView the long press was not handled.
		return false;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {

	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

	}

}
