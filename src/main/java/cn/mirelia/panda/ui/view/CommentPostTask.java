/*
 * Posts a reply off the UI thread and then updates the emoji input view with the outcome.
 * doInBackground sends the content with the topic id from CommentUi.instance and the user id from
 * MainGroupUi.instance. onPostExecute runs on the UI thread: on success it clears the input and
 * reloads the replies, otherwise it shows a failure hint.
 */
package cn.mirelia.panda.ui.view;

import android.os.AsyncTask;

import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestReplyBean;
import cn.mirelia.panda.ui.CommentUi;
import cn.mirelia.panda.wxapi.MainGroupUi;
import com.common.util.MessageUtil;

final class CommentPostTask extends AsyncTask<Object, Object, Object> {

	final EmojiView emojiView;
	private final String content;

	CommentPostTask(EmojiView emojiView, String content) {
		this.emojiView = emojiView;
		this.content = content;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return PandaApi.createReply(
				CommentUi.instance.getTopicId(), 
				MainGroupUi.instance.user.getUserid(), 
				content);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// doInBackground returns the createReply result, so this cast expects a RequestReplyBean.
		RequestReplyBean bean = (RequestReplyBean) result;
		if (TaskRunner.handleResult(emojiView.context, bean)) {
			emojiView.inputView.setText("");
			CommentUi.instance.loadReplies();			
		} else {
			MessageUtil.init(emojiView.context);
			MessageUtil.show(R.string.hint_commnet_fail);
		}
		
		// The static flag is cleared on success and failure alike, so it never stays set after a
		// finished post.
		EmojiView.posting = false;
	}
}
