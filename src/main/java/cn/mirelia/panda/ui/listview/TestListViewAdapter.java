/*
 * Exposes a TestBaseListView's items to a list: the count and the items read listView.items, the
 * ids are positions, and rows come from TestBaseListView.asView applied to the recycled view.
 * listView must be assigned first.
 */
package cn.mirelia.panda.ui.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * description: 替身
 */
public final class TestListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    TestBaseListView listView;

    public final int getCount() {
        return listView.items.size();
    }

    public final Object getItem(int i) {
        return listView.items.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int position, View convertView, ViewGroup paramViewGroup) {
        return TestBaseListView.asView(convertView);
    }
}
