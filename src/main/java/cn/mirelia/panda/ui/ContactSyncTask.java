/*
 * Background task that turns pending contacts into phone numbers and uploads them for the user in
 * batches. If the last upload succeeded it calls addPandaUser. Afterwards it reports the result,
 * reloads the list and closes the loading dialog.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.http.client.StringUtils;
import cn.mirelia.panda.model.UploadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传通讯录手机号（每次100个），匹配拼搭用户后刷新列表
 */
final class ContactSyncTask extends AsyncTask<Void, Void, RequestInfo> {
	final AddressBookUi ui;
	private final List<UploadRequest> contacts;
	private final long userId;

	ContactSyncTask(AddressBookUi ui, List<UploadRequest> contacts, long userId) {
		this.ui = ui;
		this.contacts = contacts;
		this.userId = userId;
	}

	@Override
	protected final RequestInfo doInBackground(Void... params) {
		RequestInfo info = null;
		List<String> phones = new ArrayList<String>();
		for (UploadRequest request : contacts) {
			String code = request.getTitle();
			// Null or shorter-than-11 entries are skipped; longer ones keep their last 11 chars,
			// so a 13-char entry with a two-digit prefix loses the prefix.
			if (code != null && code.length() >= 11) {
				String phone = code.substring(code.length() - 11);
				if (StringUtils.isMobileNumber(phone)) {
					phones.add(phone);
				}
			}
			// Checked after each contact, so a batch goes out once it reaches 100; 250 valid
			// numbers are sent as 100, 100, then 50 after the loop.
			if (phones.size() == 100) {
				// Each call overwrites info, so only the final batch's result is kept and checked.
				info = PandaApi.uploadPandaUser(userId, phones, 1);
				phones.clear();
			}
		}
		if (phones.size() > 0) {
			info = PandaApi.uploadPandaUser(userId, phones, 1);
		}
		if (TaskRunner.isSuccess(info)) {
			PandaApi.addPandaUser(userId, 1);
		}
		return info;
	}

	@Override
	protected final void onPostExecute(RequestInfo info) {
		super.onPostExecute(info);
		// The list reloads and the dialog closes whatever the result.
		TaskRunner.handleResult(ui.activity, info);
		ui.loadContacts();
		ui.loadingDialog.dismiss();
	}
}
