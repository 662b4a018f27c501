package cn.mirelia.panda.wxapi;

import android.app.Activity;

import cn.mirelia.panda.http.bean.RequestCreateTopicInfo;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.service.PublishListener;

final class CreateTopicListener
  implements PublishListener
{
  final PublishServiceConnection host;

  CreateTopicListener(PublishServiceConnection paramPublishServiceConnection)
  {
    this.host = paramPublishServiceConnection;
  }

  @Override
  public final void onFailure()
  {
    ((Activity)this.host.mainUi.activity).runOnUiThread(new TopicFailedRunnable(this));
  }

  @Override
  public final void onProgress(int paramInt)
  {
    this.host.mainUi.progressBar.setProgress(paramInt);
  }

  @Override
  public final void onSuccess(RequestUser paramRequestUser, RequestCreateTopicInfo paramRequestCreateTopicInfo)
  {
    ((Activity)this.host.mainUi.activity).runOnUiThread(new TopicCreatedRunnable(this, paramRequestCreateTopicInfo, paramRequestUser));
  }
}
