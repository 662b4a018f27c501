/*
 * Fetches the replies for ui.topic off the main thread, then calls ui.loadReplies; the fetched
 * result is not passed on.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;

final class CommentLoadTask extends AsyncTask
{
	CommentLoadTask(CommentUi ui) {
		this.ui = ui;
	}

	final CommentUi ui;

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return PandaApi.getReplys(ui.topic.getTopic_id());
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		ui.loadReplies();
	}
}
