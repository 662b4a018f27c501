/*
 * When run, notifies the NetPkgListView's item adapter that its data changed, and does nothing
 * while the list has no adapter.
 */
package cn.mirelia.panda.ui.listview;

final class NetPkgListViewRefresher implements Runnable {
    final NetPkgListView listView;

    NetPkgListViewRefresher(NetPkgListView listView) {
        super();
        this.listView = listView;
    }

    public final void run() {
        if (listView.getItemAdapter() != null) {
            listView.getItemAdapter().notifyDataSetChanged();
        }
    }

}
