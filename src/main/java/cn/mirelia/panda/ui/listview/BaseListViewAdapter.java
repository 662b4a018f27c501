/*
 * Adapts a BaseListView's items to the Android adapter contract: the count and the items come
 * straight from listView.items, the ids are the positions themselves, and each row view is built
 * by the list view's own getItemView, which receives the recycled view.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class BaseListViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    final BaseListView listView;

    public BaseListViewAdapter(BaseListView listView, Context context) {
        super();
        this.listView = listView;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return listView.items.size();
    }

    public final Object getItem(int position) {
        int index;
        // Positions past the end are clamped to the last item; with 4 items, position 6 reads
        // index 3.
        if (position >= listView.items.size()) {
            index = listView.items.size() - 1;
        } else {
            index = position;
        }
        return listView.items.get(index);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int position, View view, ViewGroup group) {
        return listView.getItemView(listView.items, position, view);
    }
}
