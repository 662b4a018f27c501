/*
 * Looks up one account for the current user in the background. It shows the first match, or a
 * not-found message, in SearchPandaUi's result layout. Whatever the outcome, the result layout is
 * made visible and flipped in, and the search layout is hidden.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestFindUser;
import cn.mirelia.panda.http.bean.RequestFindUserBean;

import com.util.ListUtils;

final class SearchUserTask extends AsyncTask<Void, Void, RequestFindUserBean> {
	final SearchPandaUi ui;
	private final String account;

	SearchUserTask(SearchPandaUi ui, String account) {
		this.ui = ui;
		this.account = account;
	}

	@Override
	protected final RequestFindUserBean doInBackground(Void... params) {
		return PandaApi.searchUser(ui.user.getUserid(), account);
	}

	@Override
	protected final void onPostExecute(RequestFindUserBean result) {
		super.onPostExecute(result);
		// Cleared first, so a failed or empty search never leaves the previous match in foundUser.
		ui.foundUser = null;
		if (TaskRunner.handleResult(ui.activity, result) && !ListUtils.isEmpty(result.getList())) {
			ui.foundUser = result.getList().get(0);
		}
		RequestFindUser found = ui.foundUser;
		SearchPandaUi.showHead(ui, found);
		if (found == null) {
			SearchPandaUi.showResult(ui, "没有找到该用户", false);
		} else {
			ui.friendNameText.setText(found.getUserName());
			// 2 为未关注
			boolean canAdd = found.getFlag() != null && found.getFlag().intValue() == 2;
			SearchPandaUi.showResult(ui, canAdd ? "加关注" : "已关注", canAdd);
		}
		ui.resultLayout.setVisibility(View.VISIBLE);
		SearchPandaUi.flipResult(ui);
		ui.searchLayout.setVisibility(View.GONE);
	}
}
