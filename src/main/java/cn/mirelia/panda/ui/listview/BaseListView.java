/*
 * ListView base that acts as its own item click, long-click and scroll listener. It keeps the list
 * it shows in items and wraps it in a new BaseListViewAdapter on each setItems call. By default it
 * returns the passed view, reports long presses as unhandled and ignores clicks and scrolls.
 * Subclasses can override those methods. refresh asks the current adapter to redraw after the list
 * changes in place.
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

public class BaseListView extends ListView
    implements android.widget.AbsListView.OnScrollListener, android.widget.AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener
{

    private BaseListViewAdapter adapter;
    public Context context;
    List<?> items;

    public BaseListView(Context context1)
    {
        super(context1);
        init(context1);
    }

    public BaseListView(Context context1, AttributeSet attributeset)
    {
        super(context1, attributeset);
        init(context1);
    }

    public BaseListView(Context context1, AttributeSet attributeset, int i)
    {
        super(context1, attributeset, i);
        init(context1);
    }

    private void init(Context context1)
    {
        context = context1;
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
        setOnScrollListener(this);
    }

    public View getItemView(List<?> list, int i, View view)
    {
        // Unless a subclass overrides it, the recycled view comes back unchanged.
        return view;
    }

    public final BaseListViewAdapter getItemAdapter()
    {
        return adapter;
    }

    public final void setItems(List<?> list)
    {
        // A null list is ignored, and the previous items and adapter stay in place.
        if (list != null)
        {
            items = list;
            // A new adapter is made even when the same list is set again.
            adapter = new BaseListViewAdapter(this, context);
            super.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Returning false reports the long press as not handled.
        return false;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }

    public final List getItems()
    {
        // Null until setItems receives a non-null list.
        return items;
    }

    public void refresh()
    {
        // Before the first setItems there is no adapter, so refresh does nothing.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

	@Override
	public ListAdapter getAdapter() {
		// Returns the BaseListViewAdapter set here, which is null before the first setItems.
		return adapter;
	}
}
