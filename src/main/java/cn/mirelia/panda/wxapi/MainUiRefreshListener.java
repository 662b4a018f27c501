/*
 * Drives MainUi's list paging: a pull-down clears the loaded trends and reloads from topic id 0,
 * and a pull-up asks for more after the last loaded topic's id.
 */
package cn.mirelia.panda.wxapi;

import android.util.Log;
import android.widget.ListView;

import cn.mirelia.panda.http.bean.db.RequestTopic;

import com.util.ListUtils;

import hb.pullrefsesh.view.OnRefreshListener;

final class MainUiRefreshListener implements OnRefreshListener<ListView> {
    final MainUi mainUi;

    MainUiRefreshListener(MainUi mainUi) {
        this.mainUi = mainUi;
    }

    @Override
    public final void onPullDownToRefresh() {
        this.mainUi.lastPosition = 0;
        ListUtils.clearList(this.mainUi.trendList);
        MainUi.loadTopics(mainUi, 0L, true);
    }

    @Override
    public final void onPullUpToRefresh() {
        Log.d(this.mainUi.tag, "已加载的动态数目：" + this.mainUi.adapter.getCount());
        // With 15 loaded topics, lastPosition becomes 14 and that item's topic id anchors the next
        // page; with none it is -1 and nothing loads.
        this.mainUi.lastPosition = this.mainUi.adapter.getCount() - 1;

        if ((this.mainUi.lastPosition >= 0) && (this.mainUi.lastPosition <= this.mainUi.adapter.getCount())) {
            RequestTopic topic = (RequestTopic) this.mainUi.adapter.getItem(this.mainUi.lastPosition);
            MainUi.loadTopics(mainUi, topic.getTopic_id(), false);
        }
    }
}
