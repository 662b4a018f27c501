/*
 * Handles the result of the contact-reading task started by ContactsFragment. On success it marks
 * the contacts as loaded, saves the returned collection to the database and reads the phone book
 * back. It then sends the entries flagged for upload to ContactMatchTask, or starts
 * CheckPandaUserTask when none are flagged. An empty store or a failure closes both loading
 * indicators and shows a message.
 */
package cn.mirelia.panda.ui.fragment;

import cn.mirelia.panda.helper.TaskListener;
import cn.mirelia.panda.http.bean.RequestIsPandaUser;
import cn.mirelia.panda.http.bean.db.LocalPhoneBook;
import cn.mirelia.panda.model.UploadRequest;
import cn.mirelia.panda.ui.listview.ListItem;
import cn.mirelia.panda.ui.listview.ListItemCollection;

import com.util.ListUtils;
import com.common.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import com.data.DbManager;

final class ContactsLoadCallback extends TaskListener {
	final ContactsFragment fragment;
	
	ContactsLoadCallback(ContactsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onSuccess(Object object) {
		// Set before anything else, so even when the store turns out empty, later builds of the
		// fragment call loadContacts instead of rerunning the task.
		fragment.contactsLoaded = true;
		
		this.fragment.contactItems = (ListItemCollection) object;
		// Reading back after saving means the items below are built from stored rows, which carry
		// the flag, user id and isupload fields.
		DbManager.getInstance().saveContacts(fragment.contactItems);
		
		List<LocalPhoneBook> phoneBooks = DbManager.getInstance().getPhoneBooks();
		
		if (!ListUtils.isEmpty(phoneBooks)) {
			this.fragment.contactItems = new ListItemCollection();
			this.fragment.sections = new ArrayList<ListItem>();
			
			List<ListItem> sections = new ArrayList<ListItem>();
			
			// only entries marked for upload are matched against the server
			for (LocalPhoneBook contact : phoneBooks) {
				UploadRequest user = new UploadRequest();
				user.setName(contact.getUsername());
				user.setTitle(contact.getUserphone());
				
				RequestIsPandaUser pUser = new RequestIsPandaUser();
				pUser.setFlag(contact.getFlag());
				pUser.setPhone(contact.getUserphone());
				pUser.setUserid(contact.getUserid());
				
				user.setPandaUser(pUser);
				
				ListItem item = new ListItem(contact.getFirstName(), user);
				
				// Example: three stored rows with isupload 1, 0 and 1 put two items in sections,
				// so ContactMatchTask gets two requests.
				if (contact.getIsupload() == 1) {
					sections.add(item);
				}
			}
			
			List<UploadRequest> contacts = new ArrayList<UploadRequest>();
			
			// Unwraps each kept item back to its UploadRequest so the task gets a plain request
			// list in phone book order.
			for (int i=0; i<sections.size(); i++) {
				UploadRequest request = (UploadRequest) sections.get(i).data;
				contacts.add(request);
			}
			
			if (contacts.size() > 0) {
				
				new ContactMatchTask(this.fragment, contacts, this.fragment.currentUser.getUserid()).execute();
			}
			else {
				
				new CheckPandaUserTask(this.fragment, this.fragment.currentUser.getUserid()).execute();
			}
		}
		else {
			// Both the shared loading indicator for host and the fragment's own progressDialog are
			// closed, on this path and on failure.
			MessageUtil.dismissLoading(this.fragment.host);
			MessageUtil.show("通讯录没有数据");
			fragment.progressDialog.dismiss();
		}
	}
	
	@Override
	public final void onFailure(Object object) {
		MessageUtil.dismissLoading(this.fragment.host);
		MessageUtil.show("请允许访问通讯录信息");
		fragment.progressDialog.dismiss();
	}
}
