package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestZanBean;
import cn.mirelia.panda.wxapi.MainGroupUi;

final class ZanListTask extends AsyncTask {
    final ZansUi ui;

    ZanListTask(ZansUi paramZansUi) {
        ui = paramZansUi;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject) {
        return PandaApi.getFavourDetail(MainGroupUi.instance.user.getUserid(), ui.topicId);
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        RequestZanBean localRequestZanBean = (RequestZanBean) paramObject;
        if (TaskRunner.handleResult(ui.activity, localRequestZanBean)) {
            ui.zanList = localRequestZanBean.getList();
            ui.showZans();
        }
    }
}
