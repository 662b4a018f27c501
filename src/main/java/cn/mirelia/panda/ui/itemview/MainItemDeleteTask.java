/*
 * Background task that deletes a topic from a main list row through PandaApi. The result is
 * checked on the UI thread. On success it signals MySelfUi, removes the topic from the row's list,
 * redraws it and shows the delete notice.
 */
package cn.mirelia.panda.ui.itemview;

import android.os.AsyncTask;

import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import com.common.util.MessageUtil;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.wxapi.MySelfUi;

final class MainItemDeleteTask extends AsyncTask
{
    final MainItemDeleteAction action;
    
    MainItemDeleteTask(MainItemDeleteAction action)
    {
        this.action = action;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // Runs off the UI thread and sends both the topic's owner id and the topic id.
        return PandaApi.deleteTopic(action.itemView.topic.getTopic_userid(), action.itemView.topic.getTopic_id());
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        RequestInfo requestinfo = (RequestInfo)obj;
        super.onPostExecute(requestinfo);
        // The list is changed only when handleResult returns true.
        if (TaskRunner.handleResult(action.itemView.context, requestinfo))
        {
            // A null handler is skipped; message 0 carries no data.
            if (MySelfUi.handler != null)
                MySelfUi.handler.obtainMessage(0).sendToTarget();
            // remove uses equals on the topic object, and the adapter is notified right after.
            action.itemView.topics.remove(action.itemView.topic);
            action.itemView.adapter.notifyDataSetChanged();
            MessageUtil.dismissLoading(action.itemView.context);
            MessageUtil.show(R.string.tip_del_succ);
        }
    }
}
