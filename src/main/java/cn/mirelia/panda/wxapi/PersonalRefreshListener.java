/*
 * Drives pull-to-refresh on the PersonalUi list by branching on
 * ApplicationContext.TAG_PERSON_MODE. Pull-down resets lastPosition to 0, clears that mode's lists
 * and reloads from topic id 0. Pull-up records the last adapter position and pages from the id of
 * the last topic shown. Modes 1 and 2 go through loadTopicPage and mode 3 through loadPagedTopics;
 * other mode values do nothing.
 */
package cn.mirelia.panda.wxapi;

import android.widget.ListView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.http.bean.db.RequestTopic;

import com.util.ListUtils;
import hb.pullrefsesh.view.OnRefreshListener;

import java.util.HashMap;

final class PersonalRefreshListener
  implements OnRefreshListener<ListView>
{
  final PersonalUi ui;

  PersonalRefreshListener(PersonalUi ui)
  {
    this.ui = ui;
  }

  @Override
  public final void onPullDownToRefresh()
  {
    this.ui.lastPosition = 0;
    switch (ApplicationContext.TAG_PERSON_MODE)
    {
    case 1:
    case 2:
      // Modes 1 and 2 clear the same four lists, both row and topic lists for each mode, before
      // reloading.
      ListUtils.clearList(this.ui.modeOneRows);
      ListUtils.clearList(this.ui.modeOneList);
      ListUtils.clearList(this.ui.modeTwoSource);
      ListUtils.clearList(this.ui.modeTwoList);
      // An id of 0 asks for the first page, whereas pull-up passes the id of a shown topic.
      PersonalUi.loadTopicPage(this.ui, 0L);
      break;
    case 3:
      ListUtils.clearList(this.ui.topicList);
      ListUtils.clearList(this.ui.allRows);
      this.ui.loadPagedTopics(0L);
      break;
    default:
      break;
    }
  }

  @Override
  public final void onPullUpToRefresh()
  {
    // With an empty adapter this is -1, and the guard skips paging because no last topic exists.
    this.ui.lastPosition = this.ui.adapter.getCount() - 1;
    if (this.ui.lastPosition >= 0)
    {
      switch (ApplicationContext.TAG_PERSON_MODE)
      {
      case 1:
      {
        // In modes 1 and 3 each adapter item is a HashMap row keyed item1 to item3. For example, a
        // last row with only item1 filled pages from item1's id.
        HashMap row = (HashMap)this.ui.adapter.getItem(this.ui.lastPosition);
        // A row holds up to three topics; page from the last one present
        RequestTopic topic = (RequestTopic)row.get("item3");
        if (topic == null)
          topic = (RequestTopic)row.get("item2");
        RequestTopic lastTopic = topic == null ? (RequestTopic)row.get("item1") : topic;
        PersonalUi.loadTopicPage(this.ui, lastTopic.getTopic_id());
        break;
      }
      case 2:
      {
        // In mode 2 each adapter item is a single RequestTopic, so its id is used directly.
        RequestTopic topic = (RequestTopic)this.ui.adapter.getItem(this.ui.lastPosition);
        PersonalUi.loadTopicPage(this.ui, topic.getTopic_id());
        break;
      }
      case 3:
      {
        // Uses the same row lookup as mode 1 but continues through loadPagedTopics.
        HashMap row = (HashMap)this.ui.adapter.getItem(this.ui.lastPosition);
        // A row holds up to three topics; page from the last one present
        RequestTopic topic = (RequestTopic)row.get("item3");
        if (topic == null)
          topic = (RequestTopic)row.get("item2");
        RequestTopic lastTopic = topic == null ? (RequestTopic)row.get("item1") : topic;
        this.ui.loadPagedTopics(lastTopic.getTopic_id());
        break;
      }
      default:
        break;
      }
    }
  }
}
