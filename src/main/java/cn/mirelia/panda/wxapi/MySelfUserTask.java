package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;

final class MySelfUserTask extends AsyncTask
{
  final MySelfUi ui;

  MySelfUserTask(MySelfUi paramMySelfUi)
  {
    this.ui = paramMySelfUi;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return PandaApi.getOtherUserInfo(this.ui.friendInfo.getUserid());
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    RequestUser localRequestUser = (RequestUser)paramObject;
    if (TaskRunner.isSuccess(localRequestUser))
    {
      this.ui.userInfo = localRequestUser;
      this.ui.showUserInfo();
    }
  }
}
