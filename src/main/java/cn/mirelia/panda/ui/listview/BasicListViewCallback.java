/*
 * Holds the BasicListView it was made for and implements ListCallback, which declares no methods.
 */
package cn.mirelia.panda.ui.listview;

final class BasicListViewCallback implements ListCallback {

    final BasicListView listView;

    BasicListViewCallback(BasicListView listView) {
        super();
        this.listView = listView;
    }
}
