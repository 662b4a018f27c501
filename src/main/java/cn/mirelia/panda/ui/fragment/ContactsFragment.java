/*
 * Shows the device contacts in a grouped list. On the first buildView in the process, a background
 * task reads the contacts and hands its result to ContactsLoadCallback. That callback saves them,
 * sets the static contactsLoaded flag and starts server matching. Later builds skip the task and
 * call loadContacts, which turns the stored phone book rows into list items. host must be set in
 * onAttach before onCreate builds the loading dialog with it.
 */
package cn.mirelia.panda.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mirelia.panda.R;
import cn.mirelia.panda.dialog.LoadingDialog;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.RequestIsPandaUser;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.LocalPhoneBook;
import cn.mirelia.panda.model.UploadRequest;
import cn.mirelia.panda.ui.listview.ContactListView;
import cn.mirelia.panda.ui.listview.ListItem;
import cn.mirelia.panda.ui.listview.ListItemCollection;
import cn.mirelia.panda.wxapi.FriendUi;
import cn.mirelia.panda.wxapi.MainGroupUi;

import com.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import com.data.DbManager;

public final class ContactsFragment extends BaseFragment {
	FriendUi host;
	private ContactListView contactListView;
	
	ListItemCollection contactItems;
	public List<ListItem> sections;
	public static List<UploadRequest> contacts;
	
	LoadingDialog progressDialog;
	RequestUser currentUser;
	
	/**
	 * Static, so it is shared by every instance and outlives a single fragment; only
	 * ContactsLoadCallback.onSuccess sets it to true, and nothing shown resets it.
	 */
	public static boolean contactsLoaded = false;
	
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the fragment is attached to a FriendUi.
		this.host = (FriendUi) activity;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentUser = MainGroupUi.instance.user;
		
		// Relies on host from onAttach, which Android calls before onCreate.
		progressDialog = new LoadingDialog(host);
	}
	
	@Override
	public final View buildView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_tongxl, container, false);
		
		contactListView = (ContactListView) rootView.findViewById(R.id.contactListview);
		
		// first visit reads the phone book; later visits use the stored copy
		if (contactsLoaded == false) {
			progressDialog.show();
			TaskRunner.execute(5, host);
			// ContactsLoadCallback receives the task's result or failure, and dismisses
			// progressDialog on failure or when the store is empty.
			TaskRunner.setListener(5, new ContactsLoadCallback(this));
		} else {
			loadContacts();
		}
		return rootView;
	}

	public final void loadContacts() {
		List<LocalPhoneBook> contactsList = DbManager.getInstance().getPhoneBooks();
		// With an empty store, contactItems keeps its previous value and is still passed to the
		// list view.
		if (!ListUtils.isEmpty(contactsList)) {
			contactItems = new ListItemCollection();
			sections = new ArrayList<ListItem>();
			for (LocalPhoneBook contact : contactsList) {
				// Each stored row becomes an UploadRequest carrying the name, the phone as title
				// and the contact id in the timestamp field, plus a RequestIsPandaUser with the
				// row's flag, phone and user id.
				UploadRequest user = new UploadRequest();
				user.setTimestamp(contact.getContactId());
				user.setName(contact.getUsername());
				user.setTitle(contact.getUserphone());
				
				RequestIsPandaUser pUser = new RequestIsPandaUser();
				pUser.setFlag(contact.getFlag());
				pUser.setPhone(contact.getUserphone());
				pUser.setUserid(contact.getUserid());
				
				user.setPandaUser(pUser);
				
				// Every row is kept here, whereas ContactsLoadCallback keeps only rows whose
				// isupload is 1.
				ListItem item = new ListItem(contact.getFirstName(), user);
				sections.add(item);
			}
			contactItems.setItems(sections);
		}
		contactListView.setGroupedData(contactItems);
	}
	
}
