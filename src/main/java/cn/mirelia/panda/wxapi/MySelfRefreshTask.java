package cn.mirelia.panda.wxapi;

import android.os.AsyncTask;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestTopicBean;

import com.util.ListUtils;
import com.common.util.MessageUtil;

final class MySelfRefreshTask extends AsyncTask
{
  final MySelfUi ui;
  private final long topicId;

  MySelfRefreshTask(MySelfUi paramMySelfUi, long paramLong)
  {
    this.ui = paramMySelfUi;
    this.topicId = paramLong;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return PandaApi.getMyFriend(this.ui.friendInfo.getUserid(), this.topicId);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    RequestTopicBean localRequestTopicBean = (RequestTopicBean)paramObject;
    MessageUtil.dismissLoading(this.ui.activity);
    this.ui.finishLoading();
    this.ui.hasMoreMode1 = true;
    if (TaskRunner.handleResult(this.ui.activity, localRequestTopicBean))
    {
      // Mode 2 pages by 15 topics, the other modes by 5
      if (ApplicationContext.TAG_MYSELF_MODE == 2)
      {
        if (localRequestTopicBean.getList() != null && localRequestTopicBean.getList().size() < 15)
          this.ui.hasMoreMode1 = false;
      }
      else if (localRequestTopicBean.getList() != null && localRequestTopicBean.getList().size() < 5)
        this.ui.hasMoreMode1 = false;
      if (!ListUtils.isEmpty(localRequestTopicBean.getList()))
      {
        if (!this.ui.mode2Topics.contains(localRequestTopicBean.getList()))
        {
          this.ui.mode2Topics.addAll(localRequestTopicBean.getList());
          this.ui.addMode1Rows(localRequestTopicBean.getList());
        }
      }
      else
        this.ui.hasMoreMode1 = false;
    }
    else if ((localRequestTopicBean == null) || (ListUtils.isEmpty(localRequestTopicBean.getList())))
    {
      MessageUtil.init(this.ui.activity);
      MessageUtil.show(R.string.syncing_data_fail);
    }
    this.ui.refreshList();
  }
}
