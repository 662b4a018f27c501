/*
 * Fetches the zan detail list for the ui's topicId with the main screen's current user id. If
 * TaskRunner.handleResult accepts the reply, the list is stored on the ui and shown. Any other
 * reply leaves the screen unchanged.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestZanBean;
import cn.mirelia.panda.wxapi.MainGroupUi;

final class ZanListTask extends AsyncTask {
    final ZansUi ui;

    ZanListTask(ZansUi ui) {
        this.ui = ui;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return PandaApi.getFavourDetail(MainGroupUi.instance.user.getUserid(), ui.topicId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        RequestZanBean zans = (RequestZanBean) result;
        if (TaskRunner.handleResult(ui.activity, zans)) {
            ui.zanList = zans.getList();
            ui.showZans();
        }
    }
}
