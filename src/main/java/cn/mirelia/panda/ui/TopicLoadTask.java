package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestTopicBean;

import com.util.net.ApnManager;

final class TopicLoadTask extends AsyncTask {
    final StartUi ui;

    private TopicLoadTask(StartUi paramStartUi) {
        ui = paramStartUi;
    }

    TopicLoadTask(StartUi paramStartUi, byte paramByte) {
        this(paramStartUi);
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject) {
        if (ApnManager.INSTANCE.isNetworkConnected(ui.activity))
            return PandaApi.getMyFriendTopics(ui.user.getUserid(), 0L);
        return com.data.DbManager.getInstance().getTopics(0L);
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        RequestTopicBean localRequestTopicBean = (RequestTopicBean) paramObject;
        super.onPostExecute(localRequestTopicBean);
        ui.loadingView.setVisibility(8);
        if (localRequestTopicBean != null) {
            ui.startMain(localRequestTopicBean.getList());
            return;
        }
        ui.startMain(null);
    }
}
