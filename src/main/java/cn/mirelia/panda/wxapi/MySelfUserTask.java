/*
 * Loads the viewed user's profile in the background. When TaskRunner.isSuccess accepts the result,
 * it stores the profile in MySelfUi.userInfo and calls showUserInfo; a rejected result leaves the
 * screen untouched.
 */
package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;

final class MySelfUserTask extends AsyncTask
{
  final MySelfUi ui;

  MySelfUserTask(MySelfUi ui)
  {
    this.ui = ui;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return PandaApi.getOtherUserInfo(this.ui.friendInfo.getUserid());
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    RequestUser user = (RequestUser)result;
    if (TaskRunner.isSuccess(user))
    {
      this.ui.userInfo = user;
      this.ui.showUserInfo();
    }
  }
}
