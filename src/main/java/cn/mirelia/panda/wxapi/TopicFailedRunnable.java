/*
 * Runs on the UI thread after a failed publish. It shows a toast via MessageUtil, then unbinds the
 * publish service and hides topicLayout, the same teardown TopicCreatedRunnable does on success.
 */
package cn.mirelia.panda.wxapi;

import android.view.View;

import com.common.util.MessageUtil;

final class TopicFailedRunnable
  implements Runnable
{
  final CreateTopicListener host;

  TopicFailedRunnable(CreateTopicListener host)
  {
    this.host = host;
  }

  @Override
  public final void run()
  {
    MessageUtil.init(this.host.host.mainUi.activity);
    MessageUtil.show("");
    this.host.host.mainUi.unbindPublishService();
    this.host.host.mainUi.topicLayout.setVisibility(View.GONE);
  }
}
