/*
 * Fetches one page of the viewed user's click list in the background, keyed by topicId. On the UI
 * thread it then appends the page to topicList and the default-mode rows, sets hasMoreDefault and
 * redraws the list.
 */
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

  MySelfLoadMoreTask(MySelfUi ui, long topicId)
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
    // hasMoreDefault starts out true for each result and is cleared by a rejected result, an empty
    // list or a short page.
    this.ui.hasMoreDefault = true;
    if (TaskRunner.handleResult(this.ui.activity, bean))
    {
      if (!ListUtils.isEmpty(bean.getList()))
      {
        // A page under 15 topics is taken as the last one. For example, 12 topics clears
        // hasMoreDefault, while 15 keeps it set.
        if (bean.getList().size() < 15)
          this.ui.hasMoreDefault = false;
        if (!this.ui.topicList.contains(bean.getList()))
        {
          this.ui.topicList.addAll(bean.getList());
          this.ui.addDefaultRows(bean.getList());
        }
      }
      else
        this.ui.hasMoreDefault = false;
    }
    else
      this.ui.hasMoreDefault = false;
    // Runs in every branch, so the list view updates even when nothing was added.
    this.ui.refreshList();
  }
}
