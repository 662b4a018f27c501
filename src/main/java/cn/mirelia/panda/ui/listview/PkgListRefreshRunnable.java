/*
 * Runnable that calls notifyAdapter on the PindaPkgListView it holds, so a refresh can be posted
 * to run later.
 */
package cn.mirelia.panda.ui.listview;

/**
 * Refreshes the list's rows when run.
 */
final class PkgListRefreshRunnable implements Runnable {
    final PindaPkgListView listView;

    PkgListRefreshRunnable(PindaPkgListView listView) {
        this.listView = listView;
    }

    public final void run() {
        listView.notifyAdapter();
    }

}
