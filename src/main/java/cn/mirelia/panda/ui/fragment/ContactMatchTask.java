/*
 * Uploads the mobile numbers found in a contact list for a user, then registers the user and
 * refreshes the owning ContactsFragment. The background step extracts numbers, sends them in
 * batches and calls addPandaUser only when the last reply counts as a success. The main-thread
 * step reports that reply, reloads contacts and dismisses the dialog.
 */
package cn.mirelia.panda.ui.fragment;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.http.client.StringUtils;
import cn.mirelia.panda.model.UploadRequest;

import java.util.ArrayList;
import java.util.List;

final class ContactMatchTask extends AsyncTask<Object, Object, Object> {

	private final List contacts;
	private final long userId;
	final ContactsFragment owner;

	ContactMatchTask(ContactsFragment owner, List contacts, long userId) {
		this.owner = owner;
		this.contacts = contacts;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		List<String> phones = new ArrayList<String>();
		for (UploadRequest request : (List<UploadRequest>) contacts) {
			String code = request.getTitle();
			// Only the last 11 characters of a title are checked, so a 14-character title drops
			// its first 3; null and shorter titles are skipped.
			if (code != null && code.length() >= 11) {
				String phone = code.substring(code.length() - 11, code.length());
				if (StringUtils.isMobileNumber(phone)) {
					phones.add(phone);
				}
			}
		}

		RequestInfo info = null;
		int size = phones.size();
		List<String> infos = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			infos.add(phones.get(i));
			// A batch goes out after every 100 numbers: with 250 numbers, calls are made at 100
			// and 200, and the last 50 are sent after the loop.
			if ((i + 1) % 100 == 0) {
				info = PandaApi.uploadPandaUser(userId, infos, 1);
				infos.clear();
			}
		}
		if (infos.size() > 0) {
			info = PandaApi.uploadPandaUser(userId, infos, 1);
		}
		// info holds only the final batch's reply, and stays null when no number was found.
		if (TaskRunner.isSuccess(info)) {
			PandaApi.addPandaUser(userId, 1);
		}
		return info;
	}

	@Override
	protected void onPostExecute(Object info) {
		super.onPostExecute(info);
		// handleResult receives null when no numbers were uploaded.
		TaskRunner.handleResult(owner.host, (RequestInfo) info);
		owner.loadContacts();
		owner.progressDialog.dismiss();
	}
}
