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

  MySelfHandler(MySelfUi paramMySelfUi)
  {
    this.ui = paramMySelfUi;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 0:
      this.ui.markNeedsReload();
      break;
    case 1:
    {
      if (MainUi.handler != null)
        MainUi.handler.obtainMessage().sendToTarget();
      RequestTopic localRequestTopic = (RequestTopic)paramMessage.obj;
      if ((localRequestTopic != null) && (this.ui.mode2Topics.contains(localRequestTopic)))
      {
        this.ui.mode2Topics.remove(localRequestTopic);
        ListUtils.clearList(this.ui.mode1Rows);
        List remaining = new ArrayList();
        Iterator localIterator = this.ui.mode2Topics.iterator();
        while (localIterator.hasNext())
        {
          RequestTopic topic = (RequestTopic)localIterator.next();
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
