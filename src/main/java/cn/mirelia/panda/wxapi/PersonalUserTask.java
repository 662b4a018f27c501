package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;

final class PersonalUserTask extends AsyncTask
{
  final PersonalUi ui;

  PersonalUserTask(PersonalUi paramPersonalUi)
  {
    this.ui = paramPersonalUi;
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
      this.ui.user = localRequestUser;
      PersonalUi.showUserInfo(this.ui);
    }
  }
}
