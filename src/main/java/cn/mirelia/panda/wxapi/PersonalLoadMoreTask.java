package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestTopicBean;

import com.util.ListUtils;

final class PersonalLoadMoreTask extends AsyncTask
{
  final PersonalUi ui;
  private final long topicId;

  PersonalLoadMoreTask(PersonalUi paramPersonalUi, long paramLong)
  {
    this.ui = paramPersonalUi;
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
    this.ui.hasMoreAll = true;
    if (TaskRunner.handleResult(this.ui.activity, localRequestTopicBean))
    {
      if (!ListUtils.isEmpty(localRequestTopicBean.getList()))
      {
        if (localRequestTopicBean.getList().size() < 15)
          this.ui.hasMoreAll = false;
        if (!this.ui.topicList.contains(localRequestTopicBean.getList()))
        {
          this.ui.topicList.addAll(localRequestTopicBean.getList());
          PersonalUi.addAllTopicRows(this.ui, localRequestTopicBean.getList());
        }
      }
      else
        this.ui.hasMoreAll = false;
    }
    else
      this.ui.hasMoreAll = false;
    this.ui.refreshTopicList();
  }
}
