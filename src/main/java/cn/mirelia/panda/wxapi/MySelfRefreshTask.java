/*
 * Fetches a page of the viewed user's topics in the background, keyed by topicId. On the UI thread
 * it then dismisses the loading indicator, calls finishLoading, sets hasMoreMode1 from the page
 * size, appends new topics to mode2Topics and the mode 1 rows, and redraws the list. If the
 * request is rejected and there is no list, it shows a sync-failure toast.
 */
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

  MySelfRefreshTask(MySelfUi ui, long topicId)
  {
    this.ui = ui;
    this.topicId = topicId;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return PandaApi.getMyFriend(this.ui.friendInfo.getUserid(), this.topicId);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    RequestTopicBean bean = (RequestTopicBean)result;
    MessageUtil.dismissLoading(this.ui.activity);
    this.ui.finishLoading();
    // Reset to true on each result, then cleared by a short or empty page.
    this.ui.hasMoreMode1 = true;
    if (TaskRunner.handleResult(this.ui.activity, bean))
    {
      // Mode 2 pages by 15 topics, the other modes by 5
      if (ApplicationContext.TAG_MYSELF_MODE == 2)
      {
        // For example, a page of 10 clears hasMoreMode1 in mode 2; in mode 1 or 3 it keeps the
        // flag set, while a page of 4 clears it.
        if (bean.getList() != null && bean.getList().size() < 15)
          this.ui.hasMoreMode1 = false;
      }
      else if (bean.getList() != null && bean.getList().size() < 5)
        this.ui.hasMoreMode1 = false;
      if (!ListUtils.isEmpty(bean.getList()))
      {
        // The raw topics go to mode2Topics, and addMode1Rows builds the grouped rows from the same
        // page, so both views stay filled from one request.
        if (!this.ui.mode2Topics.contains(bean.getList()))
        {
          this.ui.mode2Topics.addAll(bean.getList());
          this.ui.addMode1Rows(bean.getList());
        }
      }
      else
        this.ui.hasMoreMode1 = false;
    }
    else if ((bean == null) || (ListUtils.isEmpty(bean.getList())))
    {
      // Reached only when handleResult rejects the bean and no topics came back.
      MessageUtil.init(this.ui.activity);
      MessageUtil.show(R.string.syncing_data_fail);
    }
    // Runs in every outcome, so the list reflects whatever state the flags and lists ended in.
    this.ui.refreshList();
  }
}
