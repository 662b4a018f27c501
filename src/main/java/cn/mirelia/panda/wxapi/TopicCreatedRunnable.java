/*
 * Finishes a successful publish on the UI thread. It unbinds the publish service, hides
 * topicLayout and resets PinDaUi. It then copies the new topic count from the server reply into
 * the user, saves the user to preferences, sends message 0 to MySelfUi so that screen reloads, and
 * calls startRefresh on the main list with 500.
 */
package cn.mirelia.panda.wxapi;

import android.view.View;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.bean.RequestCreateTopicInfo;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.ui.PinDaUi;

final class TopicCreatedRunnable
  implements Runnable
{
  final CreateTopicListener host;
  private final RequestCreateTopicInfo topicInfo;
  private final RequestUser user;

  TopicCreatedRunnable(CreateTopicListener host, RequestCreateTopicInfo topicInfo, RequestUser user)
  {
    this.host = host;
    this.topicInfo = topicInfo;
    this.user = user;
  }

  @Override
  public final void run()
  {
    this.host.host.mainUi.unbindPublishService();
    this.host.host.mainUi.topicLayout.setVisibility(View.GONE);
    PinDaUi.instance.reset();
    this.user.setUserTopicNum(this.topicInfo.getUserTopicNum());
    // Saved after the count is copied, so the stored profile carries the updated number.
    PrefsHelper.saveUser(ApplicationContext.getInstance().getApplicationContext(), this.user);
    // The null check skips the reload notice when no MySelfUi handler is set.
    if (MySelfUi.handler != null)
      MySelfUi.handler.obtainMessage(0).sendToTarget();
    this.host.host.mainUi.refreshList.startRefresh(500L);
  }
}
