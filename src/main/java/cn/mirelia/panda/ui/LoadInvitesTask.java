/*
 * Switches between the loading and empty layouts of NewFriendUi around a background step that does
 * nothing, so the outcome depends only on ui.invites as it already stands.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;
import android.view.View;

import com.util.ListUtils;

/**
 * 好友邀请没有服务端接口，列表保持现有内容；为空时显示空白页，点击可重试
 */
final class LoadInvitesTask extends AsyncTask<Void, Void, Void> {
	final NewFriendUi ui;

	LoadInvitesTask(NewFriendUi ui) {
		this.ui = ui;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Hiding the empty layout first means a retry never shows the empty page and the spinner
		// together.
		ui.emptyLayout.setVisibility(View.GONE);
		ui.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		ui.loadingLayout.setVisibility(View.GONE);
		if (ListUtils.isEmpty(ui.invites)) {
			ui.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			// A non-empty list is drawn by the static NewFriendUi.showInvites, which receives this
			// screen.
			NewFriendUi.showInvites(ui);
		}
	}
}
