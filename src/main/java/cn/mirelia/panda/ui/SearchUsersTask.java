/*
 * Searches users by keyword in the background with the main screen's current user id, then passes
 * the matches to the search screen.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestFindUserBean;
import cn.mirelia.panda.wxapi.FriendUi;
import cn.mirelia.panda.wxapi.MainGroupUi;

final class SearchUsersTask extends AsyncTask {
    final SearchUsersUi ui;
    private final String keyword;

    SearchUsersTask(SearchUsersUi ui, String keyword) {
        this.ui = ui;
        this.keyword = keyword;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return PandaApi.searchUser(MainGroupUi.instance.user.getUserid(), keyword);
    }

    @Override
    protected final void onPostExecute(Object result) {
        RequestFindUserBean users = (RequestFindUserBean) result;
        super.onPostExecute(users);
        // Matches are appended only when TaskRunner.handleResult accepts the reply, and
        // currentModule is set to 123456 then. showUsers runs either way, so a failed search still
        // refreshes the display.
        if (TaskRunner.handleResult(ui.activity, users)) {
            FriendUi.currentModule = 123456;
            ui.userList.addAll(users.getList());
        }
        ui.showUsers();
    }
}
