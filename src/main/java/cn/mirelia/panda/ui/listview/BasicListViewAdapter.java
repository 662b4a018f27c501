/*
 * Serves a BasicListView's items to its list: the count and the items come from listView.items,
 * row views come from the list view's getItemView, and the ids are positions. Only getItem
 * subtracts header rows.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * description: 信息列表适配器
 */
public final class BasicListViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    final BasicListView listView;

    public BasicListViewAdapter(BasicListView listView, Context context) {
        super();
        this.listView = listView;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return listView.items.size();
    }

    public final Object getItem(int position) {
        // Header rows shift list positions, so the header count is taken off first and the result
        // is clamped to the last item; with 2 headers and 3 items, position 6 becomes 4 and then
        // 2.
        int count = listView.getHeaderViewsCount();
        if (count > 0) {
            position -= count;
        }
        if (position >= listView.items.size())
            position = listView.items.size() - 1;
        return listView.items.get(position);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        return listView.getItemView(listView.items, position, convertView);
    }
}
