/*
 * Fetches one page of the viewed user's click list in the background, keyed by topicId. On the UI
 * thread it then appends the page to topicList and to the rows built by addAllTopicRows, sets
 * hasMoreAll and redraws the topic list.
 */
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

  PersonalLoadMoreTask(PersonalUi ui, long topicId)
  {
    this.ui = ui;
    this.topicId = topicId;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return PandaApi.getUserClickList(this.ui.friendInfo.getUserid(), this.topicId);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    RequestTopicBean bean = (RequestTopicBean)result;
    // hasMoreAll starts out true for each result and is cleared by a rejected result, an empty
    // list or a short page.
    this.ui.hasMoreAll = true;
    if (TaskRunner.handleResult(this.ui.activity, bean))
    {
      if (!ListUtils.isEmpty(bean.getList()))
      {
        // A page under 15 topics is taken as the last one. For example, 9 topics clears
        // hasMoreAll, while 15 keeps it set.
        if (bean.getList().size() < 15)
          this.ui.hasMoreAll = false;
        if (!this.ui.topicList.contains(bean.getList()))
        {
          this.ui.topicList.addAll(bean.getList());
          PersonalUi.addAllTopicRows(this.ui, bean.getList());
        }
      }
      else
        this.ui.hasMoreAll = false;
    }
    else
      this.ui.hasMoreAll = false;
    // Runs in every branch, so the list redraws even when nothing was appended.
    this.ui.refreshTopicList();
  }
}
