/*
 * Deletes a comment reply off the main thread and reports the outcome. doInBackground calls
 * PandaApi.deleteReply with the current user's id from MainGroupUi.instance and the reply's id.
 * onPostExecute runs on the UI thread and checks the RequestInfo with TaskRunner.handleResult,
 * using the list view's context reached through the action. It dismisses the loading indicator on
 * both outcomes.
 */
package cn.mirelia.panda.ui.listview;

import android.os.AsyncTask;

import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.http.bean.db.RequestReply;
import cn.mirelia.panda.ui.CommentUi;
import cn.mirelia.panda.wxapi.MainGroupUi;
import com.common.util.MessageUtil;

final class DeleteReplyTask extends AsyncTask {

    final CommentDeleteAction action;
    private final RequestReply reply;

    DeleteReplyTask(CommentDeleteAction action, RequestReply reply) {
        super();
        this.action = action;
        this.reply = reply;
    }

    protected final Object doInBackground(Object aobj[]) {
        return PandaApi.deleteReply(MainGroupUi.instance.user.getUserid(), reply.getReplyid());
    }

    protected final void onPostExecute(Object obj) {
        RequestInfo requestinfo = (RequestInfo) obj;
        super.onPostExecute(requestinfo);
        if (TaskRunner.handleResult(action.listView.context, requestinfo)) {
            // The reply list is reloaded before the indicator is dismissed and the success message
            // is shown.
            CommentUi.instance.loadReplies();
            MessageUtil.dismissLoading(action.listView.context);
            MessageUtil.show(R.string.tip_del_succ);
        } else {
            MessageUtil.dismissLoading(action.listView.context);
            MessageUtil.show(R.string.tip_del_fail);
        }
    }

}
