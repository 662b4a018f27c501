/*
 * Handles the contacts-read task for AddressBookUi. On success it flags contacts as loaded, saves
 * them to the local database, rereads the stored phone book and collects every entry marked for
 * upload as a name and phone request. Pending entries go to the contact upload path; with none,
 * the list loads from the database at once. On failure the dialog closes and a permission message
 * shows.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.http.bean.db.LocalPhoneBook;
import cn.mirelia.panda.model.UploadRequest;
import cn.mirelia.panda.ui.listview.ListItemCollection;

import com.common.util.MessageUtil;
import com.data.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录读取结果（任务5）：存入本地库，待上传的号码交给 ContactSyncTask 匹配
 */
final class AddressBookCallback extends TaskListener {
	final AddressBookUi ui;

	AddressBookCallback(AddressBookUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onSuccess(Object object) {
		AddressBookUi.contactsLoaded = true;
		DbManager.getInstance().saveContacts((ListItemCollection) object);
		List<UploadRequest> contacts = new ArrayList<UploadRequest>();
		for (LocalPhoneBook contact : DbManager.getInstance().getPhoneBooks()) {
			if (contact.getIsupload() == 1) {
				UploadRequest request = new UploadRequest();
				request.setName(contact.getUsername());
				// The phone goes in the title field; ContactSyncTask reads it back with getTitle.
				request.setTitle(contact.getUserphone());
				contacts.add(request);
			}
		}
		if (contacts.size() > 0) {
			AddressBookUi.runContactTask(ui, ui.user.getUserid(), contacts);
		} else {
			ui.loadContacts();
			// The dialog closes here only on the empty path; otherwise it stays up for the upload
			// path to close.
			ui.loadingDialog.dismiss();
		}
	}

	@Override
	public final void onFailure(Object object) {
		ui.loadingDialog.dismiss();
		MessageUtil.init(ui.activity);
		MessageUtil.show("请允许访问通讯录信息");
	}
}
