/*
 * Pull-to-refresh handler for user search. Pulling down empties the ui's user list and runs the
 * search again. Pulling up does nothing.
 */
package cn.mirelia.panda.ui;

import android.widget.ListView;

import com.util.ListUtils;

import hb.pullrefsesh.view.OnRefreshListener;

final class SearchRefreshListener implements OnRefreshListener<ListView> {
    final SearchUsersUi ui;

    SearchRefreshListener(SearchUsersUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onPullUpToRefresh() {
    }

    @Override
    public final void onPullDownToRefresh() {
        ListUtils.clearList(ui.userList);
        ui.search();
    }
}
