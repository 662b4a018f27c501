/*
 * Drives pull-to-refresh on the MySelfUi list by branching on ApplicationContext.TAG_MYSELF_MODE.
 * Pull-down resets lastPosition to 0, clears that mode's lists and reloads from topic id 0.
 * Pull-up records the last adapter position and pages from the id of the last topic shown. Modes 1
 * and 2 go through refreshTopics and mode 3 through loadTopics; other mode values do nothing.
 */
package cn.mirelia.panda.wxapi;

import android.widget.ListView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.http.bean.db.RequestTopic;

import com.util.ListUtils;
import hb.pullrefsesh.view.OnRefreshListener;

import java.util.HashMap;

final class MySelfRefreshListener
  implements OnRefreshListener<ListView>
{
  final MySelfUi ui;

  MySelfRefreshListener(MySelfUi ui)
  {
    this.ui = ui;
  }

  @Override
  public final void onPullDownToRefresh()
  {
    this.ui.lastPosition = 0;
    switch (ApplicationContext.TAG_MYSELF_MODE)
    {
    case 1:
    case 2:
      // Modes 1 and 2 clear the same four lists, both row and topic lists for each mode, before
      // reloading.
      ListUtils.clearList(this.ui.mode1Rows);
      ListUtils.clearList(this.ui.mode1Items);
      ListUtils.clearList(this.ui.mode2Topics);
      ListUtils.clearList(this.ui.mode2Items);
      // An id of 0 asks for the first page, whereas the pull-up path passes the id of a shown
      // topic.
      this.ui.refreshTopics(0L);
      break;
    case 3:
      ListUtils.clearList(this.ui.topicList);
      ListUtils.clearList(this.ui.defaultRows);
      this.ui.loadTopics(0L);
      break;
    default:
      break;
    }
  }

  @Override
  public final void onPullUpToRefresh()
  {
    // With an empty adapter this is -1, and the guard skips paging because there is no last topic
    // to page from.
    this.ui.lastPosition = this.ui.adapter.getCount() - 1;
    if (this.ui.lastPosition >= 0)
    {
      switch (ApplicationContext.TAG_MYSELF_MODE)
      {
      case 1:
      {
        // In modes 1 and 3 each adapter item is a HashMap row keyed item1 to item3. For example, a
        // final row holding two topics has no item3, so item2's id is used.
        HashMap row = (HashMap)this.ui.adapter.getItem(this.ui.lastPosition);
        // A row holds up to three topics; page from the last one present
        RequestTopic topic = (RequestTopic)row.get("item3");
        if (topic == null)
          topic = (RequestTopic)row.get("item2");
        RequestTopic lastTopic = topic == null ? (RequestTopic)row.get("item1") : topic;
        this.ui.refreshTopics(lastTopic.getTopic_id());
        break;
      }
      case 2:
      {
        // In mode 2 each adapter item is a single RequestTopic, so its id is used directly.
        RequestTopic topic = (RequestTopic)this.ui.adapter.getItem(this.ui.lastPosition);
        this.ui.refreshTopics(topic.getTopic_id());
        break;
      }
      case 3:
      {
        // Uses the same row lookup as mode 1 but continues through loadTopics.
        HashMap row = (HashMap)this.ui.adapter.getItem(this.ui.lastPosition);
        // A row holds up to three topics; page from the last one present
        RequestTopic topic = (RequestTopic)row.get("item3");
        if (topic == null)
          topic = (RequestTopic)row.get("item2");
        RequestTopic lastTopic = topic == null ? (RequestTopic)row.get("item1") : topic;
        this.ui.loadTopics(lastTopic.getTopic_id());
        break;
      }
      default:
        break;
      }
    }
  }
}
