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

    SearchUsersTask(SearchUsersUi paramSearchUsersUi, String paramString) {
        ui = paramSearchUsersUi;
        keyword = paramString;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject) {
        return PandaApi.searchUser(MainGroupUi.instance.user.getUserid(), keyword);
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        RequestFindUserBean localRequestFindUserBean = (RequestFindUserBean) paramObject;
        super.onPostExecute(localRequestFindUserBean);
        if (TaskRunner.handleResult(ui.activity, localRequestFindUserBean)) {
            FriendUi.currentModule = 123456;
            ui.userList.addAll(localRequestFindUserBean.getList());
        }
        ui.showUsers();
    }
}
