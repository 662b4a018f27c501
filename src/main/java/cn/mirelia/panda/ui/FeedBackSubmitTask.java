/*
 * Submits the feedback text, the contact field's text and the signed-in user id through
 * PandaApi.userComment in the background. On the main thread the RequestInfo result goes to
 * TaskRunner.handleResult. Only when that returns true is the ui finished, if its activity is a
 * FeedBackUi, and a fixed message shown.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.wxapi.MainGroupUi;

import com.common.util.MessageUtil;

final class FeedBackSubmitTask extends AsyncTask {
    FeedBackSubmitTask(FeedBackUi ui, String text) {
        this.ui = ui;
        this.text = text;
    }

    final FeedBackUi ui;
    private final String text;

    @Override
    protected final Object doInBackground(Object[] params) {
        return PandaApi.userComment(MainGroupUi.instance.user.getUserid(), this.text, ui.contactEdit.getText().toString());
    }

    @Override
    protected final void onPostExecute(Object result) {
        RequestInfo ri = (RequestInfo) result;
        super.onPostExecute(ri);
        if (TaskRunner.handleResult(ui.activity, ri)) {
            if ((this.ui.activity instanceof FeedBackUi)) {
                this.ui.finish();
            }
            MessageUtil.init(this.ui.activity);
            MessageUtil.show("谢谢您的宝贵意见,我们会第一时间查看的！");
        }
    }
}
