/*
 * Loads the topics the start screen passes on to the main screen. With a connection it asks
 * PandaApi for the user's friend topics with 0. Offline it reads topics from the local database
 * with 0.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestTopicBean;

import com.util.net.ApnManager;

final class TopicLoadTask extends AsyncTask {
    final StartUi ui;

    TopicLoadTask(StartUi ui) {
        this.ui = ui;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        if (ApnManager.INSTANCE.isNetworkConnected(ui.activity))
            return PandaApi.getMyFriendTopics(ui.user.getUserid(), 0L);
        return com.data.DbManager.getInstance().getTopics(0L);
    }

    @Override
    protected final void onPostExecute(Object result) {
        RequestTopicBean topics = (RequestTopicBean) result;
        super.onPostExecute(topics);
        // The loading view is hidden before either branch. A null result still starts the main
        // screen, with a null list.
        ui.loadingView.setVisibility(View.GONE);
        if (topics != null) {
            ui.startMain(topics.getList());
            return;
        }
        ui.startMain(null);
    }
}
