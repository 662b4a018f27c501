/*
 * Relays publish-service callbacks for a topic being created to the main screen. Progress goes
 * straight to the progress bar, while success and failure are posted to the activity's UI thread
 * as TopicCreatedRunnable or TopicFailedRunnable, which reach mainUi through this listener's host
 * field.
 */
package cn.mirelia.panda.wxapi;

import android.app.Activity;

import cn.mirelia.panda.http.bean.RequestCreateTopicInfo;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.service.PublishListener;

final class CreateTopicListener
  implements PublishListener
{
  /**
   * The posted runnables read this as host.host to reach mainUi.
   */
  final PublishServiceConnection host;

  CreateTopicListener(PublishServiceConnection host)
  {
    this.host = host;
  }

  @Override
  public final void onFailure()
  {
    ((Activity)this.host.mainUi.activity).runOnUiThread(new TopicFailedRunnable(this));
  }

  @Override
  public final void onProgress(int progress)
  {
    // Unlike the other two callbacks, this sets the bar without posting to the UI thread.
    this.host.mainUi.progressBar.setProgress(progress);
  }

  @Override
  public final void onSuccess(RequestUser user, RequestCreateTopicInfo topicInfo)
  {
    ((Activity)this.host.mainUi.activity).runOnUiThread(new TopicCreatedRunnable(this, topicInfo, user));
  }
}
