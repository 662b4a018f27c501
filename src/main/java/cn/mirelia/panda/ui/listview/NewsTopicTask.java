/*
 * Fetches the topic behind a news reply off the main thread and opens it. doInBackground calls
 * PandaApi.getTopic with the user's id and the reply's topic id. onPostExecute checks the
 * RequestTopicBean through TaskRunner.handleResult, using the list view's context.
 */
package cn.mirelia.panda.ui.listview;

import android.os.AsyncTask;

import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestTopicBean;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestPandaCenterReply;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.mainui.MainUiHelper;
import com.util.ListUtils;
import com.common.util.MessageUtil;

import com.data.DbManager;

final class NewsTopicTask extends AsyncTask {

    final NewsListView listView;
    private final RequestUser user;
    private final RequestPandaCenterReply reply;

    NewsTopicTask(NewsListView listView, RequestUser user, RequestPandaCenterReply reply) {
        super();
        this.listView = listView;
        this.user = user;
        this.reply = reply;
    }

    protected final Object doInBackground(Object aobj[]) {
        return PandaApi.getTopic(user.getUserid(), reply.getTopic_id());
    }

    protected final void onPostExecute(Object obj) {
        RequestTopicBean requesttopicbean = (RequestTopicBean) obj;
        if (TaskRunner.handleResult(listView.context, requesttopicbean)) {
            // Only a success with a non-empty list opens the topic; a success with an empty list
            // ends here without opening anything or touching the loading indicator.
            if (!ListUtils.isEmpty(requesttopicbean.getList())) {
                // The topic passed to openTopic comes from DbManager.getTopic for the reply's topic id, not
                // from the response list.
                RequestTopic requesttopic = DbManager.getInstance().getTopic(reply.getTopic_id());
                MainUiHelper.openTopic(listView.context, requesttopic, false);
            }
            return;
        } else {
            // On failure the loading indicator is dismissed and the tip_sys_mang_again message is
            // shown.
            MessageUtil.dismissLoading(listView.context);
            MessageUtil.show(R.string.tip_sys_mang_again);
            return;
        }
    }
}
