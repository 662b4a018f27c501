/*
 * Confirmation callback for deleting a comment reply: once the user confirms, onConfirm starts a
 * DeleteReplyTask for the stored reply. It passes itself so that the task can reach the list
 * view's context.
 */
package cn.mirelia.panda.ui.listview;

import cn.mirelia.panda.dialog.ConfirmCallback;
import cn.mirelia.panda.http.bean.db.RequestReply;

final class CommentDeleteAction extends ConfirmCallback {

    final CommentListView listView;
    private final RequestReply reply;

    CommentDeleteAction(CommentListView listView, RequestReply reply) {
        super();
        this.listView = listView;
        this.reply = reply;
    }

    public final void onConfirm() {
        new DeleteReplyTask(this, reply).execute(new Void[0]);
    }
}
