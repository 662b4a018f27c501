/*
 * Loads one page of friend topics for MainUi after the given topic id on a background thread,
 * appends them to trendList and lets MainUi draw them, passing appendMode on to loadTrends. A
 * failed request falls back to topics read from DbManager for the same id. If trendList is still
 * empty after that, load-more is disabled and a failure message replaces the loading indicator.
 */
package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestTopicBean;
import cn.mirelia.panda.http.bean.db.RequestTopic;

import com.util.ListUtils;
import com.common.util.MessageUtil;

import java.util.List;

import com.data.DbManager;

final class TopicPageTask extends AsyncTask {
    final MainUi mainUi;
    private final boolean appendMode;
    private final long topicId;

    TopicPageTask(MainUi mainUi, long topicId, boolean appendMode) {
        super();
        this.mainUi = mainUi;
        this.topicId = topicId;
        this.appendMode = appendMode;
    }

    protected final Object doInBackground(Object... params) {
        return PandaApi.getMyFriendTopics(MainGroupUi.instance.user.getUserid(), this.topicId);
    }

    protected final void onPostExecute(Object result) {
        RequestTopicBean data = (RequestTopicBean) result;
        super.onPostExecute(data);

        // hasMore is set to true for every result and is turned off only by a short page or an
        // empty fallback.
        this.mainUi.hasMore = true;

        if (TaskRunner.handleResult(this.mainUi.activity, data)) {
            // A page with fewer than 15 topics is taken as the last one: 9 returned marks hasMore
            // false, while exactly 15 leaves it true.
            if (data.getList().size() < 15) {
                this.mainUi.hasMore = false;
            }
            this.mainUi.trendList.addAll(data.getList());
        } else {
            // When the request fails, topics are taken from DbManager.getTopics(topicId) instead.
            List<RequestTopic> cache = DbManager.getInstance().getTopics(topicId).getList();
            this.mainUi.trendList.addAll(cache);

            // The check covers the whole trendList, so topics loaded earlier keep paging enabled
            // even when the cache returns nothing.
            if (ListUtils.isEmpty(this.mainUi.trendList)) {
                this.mainUi.hasMore = false;
                this.mainUi.refreshList.setLoadMoreEnabled(false);
                MessageUtil.dismissLoading(this.mainUi.activity);
                MessageUtil.show(R.string.syncing_data_fail);
                return;
            }
        }
        // Reached on success and on a non-empty fallback; the early return above skips drawing.
        this.mainUi.loadTrends(this.appendMode);
    }
}
