package cn.mirelia.panda.ui.itemview;

import android.os.AsyncTask;

import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import com.common.util.MessageUtil;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.wxapi.MySelfUi;

final class DeleteTopicTask extends AsyncTask
{
    final MainItemDeleteAction action;
    
    DeleteTopicTask(MainItemDeleteAction mainitemdeleteaction)
    {
        action = mainitemdeleteaction;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return PandaApi.deleteTopic(((MainItemDeleteAction)action).itemView.topic.getTopic_userid(), ((MainItemDeleteAction)action).itemView.topic.getTopic_id());
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        RequestInfo requestinfo = (RequestInfo)obj;
        super.onPostExecute(requestinfo);
        if (TaskRunner.handleResult(((MainItemDeleteAction)action).itemView.context, requestinfo))
        {
            if (MySelfUi.handler != null)
                MySelfUi.handler.obtainMessage(0).sendToTarget();
            ((MainItemDeleteAction)action).itemView.topics.remove(((MainItemDeleteAction)action).itemView.topic);
            ((MainItemDeleteAction)action).itemView.adapter.notifyDataSetChanged();
            MessageUtil.dismissLoading(((MainItemDeleteAction)action).itemView.context);
            MessageUtil.show(R.string.tip_del_succ);
        }
    }
}
