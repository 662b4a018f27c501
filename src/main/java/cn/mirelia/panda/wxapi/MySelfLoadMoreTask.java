package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestTopicBean;

import com.util.ListUtils;

final class MySelfLoadMoreTask extends AsyncTask
{
  final MySelfUi ui;
  private final long topicId;

  MySelfLoadMoreTask(MySelfUi paramMySelfUi, long paramLong)
  {
    this.ui = paramMySelfUi;
    this.topicId = paramLong;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return PandaApi.getUserClickList(this.ui.friendInfo.getUserid(), this.topicId);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    RequestTopicBean localRequestTopicBean = (RequestTopicBean)paramObject;
    this.ui.hasMoreDefault = true;
    if (TaskRunner.handleResult(this.ui.activity, localRequestTopicBean))
    {
      if (!ListUtils.isEmpty(localRequestTopicBean.getList()))
      {
        if (localRequestTopicBean.getList().size() < 15)
          this.ui.hasMoreDefault = false;
        if (!this.ui.topicList.contains(localRequestTopicBean.getList()))
        {
          this.ui.topicList.addAll(localRequestTopicBean.getList());
          this.ui.addDefaultRows(localRequestTopicBean.getList());
        }
      }
      else
        this.ui.hasMoreDefault = false;
    }
    else
      this.ui.hasMoreDefault = false;
    this.ui.refreshList();
  }
}
