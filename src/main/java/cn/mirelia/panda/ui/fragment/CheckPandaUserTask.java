/*
 * Calls addPandaUser for a user id in the background, then reloads the ContactsFragment's contacts
 * and dismisses its progress dialog. The result of the call is not inspected.
 */
package cn.mirelia.panda.ui.fragment;

import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;

final class CheckPandaUserTask extends AsyncTask<Object, Object, Object> {

	private final long userId;
	final ContactsFragment owner;

	CheckPandaUserTask(ContactsFragment owner, long userId) {
		this.owner = owner;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return PandaApi.addPandaUser(userId, 1);
	}

	@Override
	protected void onPostExecute(Object info) {
		super.onPostExecute(info);
		owner.loadContacts();
		owner.progressDialog.dismiss();
	}
}
