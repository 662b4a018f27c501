/*
 * Receives messages for the MySelfUi screen. A message with what 0 marks it for reload;
 * TopicCreatedRunnable sends that after a publish. A message with what 1 carries a deleted
 * RequestTopic in obj, which is removed from mode2Topics before mode1Rows is rebuilt from what
 * remains. Other codes are ignored.
 */
package cn.mirelia.panda.wxapi;

import android.os.Handler;
import android.os.Message;

import cn.mirelia.panda.http.bean.db.RequestTopic;

import com.util.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MySelfHandler extends Handler
{
  final MySelfUi ui;

  MySelfHandler(MySelfUi ui)
  {
    this.ui = ui;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 0:
      this.ui.markNeedsReload();
      break;
    case 1:
    {
      // This message goes to MainUi.handler before the topic is looked up, so the main screen gets
      // it even when the topic is not in mode2Topics.
      if (MainUi.handler != null)
        MainUi.handler.obtainMessage().sendToTarget();
      RequestTopic deleted = (RequestTopic)msg.obj;
      if ((deleted != null) && (this.ui.mode2Topics.contains(deleted)))
      {
        this.ui.mode2Topics.remove(deleted);
        // Rows are rebuilt from scratch instead of patched, because a row groups several topics
        // and removing one shifts every later topic into a different row slot.
        ListUtils.clearList(this.ui.mode1Rows);
        List remaining = new ArrayList();
        Iterator iterator = this.ui.mode2Topics.iterator();
        while (iterator.hasNext())
        {
          RequestTopic topic = (RequestTopic)iterator.next();
          remaining.add(topic);
        }
        this.ui.addMode1Rows(remaining);
      }
      break;
    }
    default:
      break;
    }
  }
}
