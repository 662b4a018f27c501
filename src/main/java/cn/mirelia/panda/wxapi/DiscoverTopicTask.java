/*
 * Fetches the current user's discovery topics for DiscoverUi's current page on a background
 * thread. Back on the UI thread, it stores the next page number and the returned list, then asks
 * DiscoverUi to show the topics.
 */
package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestTopicBean;

import com.util.ListUtils;

final class DiscoverTopicTask extends AsyncTask {
    final DiscoverUi discoverUi;

    DiscoverTopicTask(DiscoverUi discoverUi) {
        super();
        this.discoverUi = discoverUi;
    }

    protected final Object doInBackground(Object... params) {
        return PandaApi.getUserDiscoveryList(MainGroupUi.instance.user.getUserid(), discoverUi.page);
    }

    protected final void onPostExecute(Object result) {
        RequestTopicBean data = (RequestTopicBean) result;

        // When handleResult rejects the result, neither the page nor the topics change and nothing
        // is redrawn.
        if (TaskRunner.handleResult(this.discoverUi.activity, data)) {
            this.discoverUi.page = data.getNext_page();

            // An empty result keeps the topics already held, so showTopics draws the previous ones
            // again.
            if (!ListUtils.isEmpty(data.getList())) {
                this.discoverUi.topics =  data.getList();
            }
            DiscoverUi.showTopics(discoverUi);
        }
    }
}
