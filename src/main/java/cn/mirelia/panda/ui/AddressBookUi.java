/*
 * Shows stored phone-book rows as a grouped contact list with a side ruler for jumping by letter.
 * While the static contactsLoaded flag is false, onCreate shows a loading dialog and runs
 * TaskRunner request 5 with an AddressBookCallback; otherwise it builds the list at once through
 * loadContacts. The static instance field exposes the last created screen to other code, and
 * runContactTask starts a ContactSyncTask for a given user id and list.
 */
package cn.mirelia.panda.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestIsPandaUser;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.LocalPhoneBook;
import cn.mirelia.panda.model.UploadRequest;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.dialog.LoadingDialog;
import cn.mirelia.panda.ui.listview.ContactListView;
import cn.mirelia.panda.ui.listview.ListItem;
import cn.mirelia.panda.ui.listview.ListItemCollection;
import cn.mirelia.panda.util.RulerScrollHelper;

import com.util.ListUtils;
import com.control.RulerView;
import com.data.DbManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressBookUi extends BaseUi {
	/**
	 * Static, so its value outlives this activity; while false, onCreate takes the loading-dialog
	 * path.
	 */
	public static boolean contactsLoaded = false;
	public List<ListItem> contactItems;
	public static AddressBookUi instance;
	private ContactListView contactListView;
	ListItemCollection adapter;
	LoadingDialog loadingDialog;
	RequestUser user;
	WindowManager windowManager;
	TextView positionText;
	public static List<UploadRequest> contactModels;

	static void runContactTask(AddressBookUi ui, long userId, List list) {
		new ContactSyncTask(ui, list, userId).execute(new Void[0]);
	}

	/**
	 * Throws NullPointerException when the activity was started without a "user_info" extra, since
	 * user is then null.
	 */
	public final long getOwnerUserId() {
		return this.user.getUserid();
	}

	/**
	 * Builds one ListItem per stored phone-book row, keyed by its first-name field. With no
	 * rows the adapter is not rebuilt, so setGroupedData gets the previous one, or null if none was
	 * ever built.
	 */
	public final void loadContacts() {
		List<LocalPhoneBook> contacts = DbManager.getInstance().getPhoneBooks();
		if (!ListUtils.isEmpty(contacts)) {
			this.adapter = new ListItemCollection();
			this.contactItems = new ArrayList();
			Iterator iterator = contacts.iterator();
			while (iterator.hasNext()) {
				LocalPhoneBook contact = (LocalPhoneBook) iterator.next();
				// Each row becomes an UploadRequest whose name is the stored username and whose
				// title is the phone number; the nested RequestIsPandaUser keeps that row's flag,
				// phone and user id.
				UploadRequest contactInfo = new UploadRequest();
				contactInfo.setName(contact.getUsername());
				contactInfo.setTitle(contact.getUserphone());
				RequestIsPandaUser user = new RequestIsPandaUser();
				user.setFlag(contact.getFlag());
				user.setPhone(contact.getUserphone());
				user.setUserid(contact.getUserid());
				contactInfo.setPandaUser(user);
				ListItem item = new ListItem(
						contact.getFirstName(), contactInfo);
				this.contactItems.add(item);
			}

			this.adapter.setItems(this.contactItems);
		}

		this.contactListView.setGroupedData(this.adapter);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_address_book);
        this.loadingDialog = new LoadingDialog(activity);
        user = (RequestUser) getIntent().getSerializableExtra("user_info");
        this.windowManager = ((WindowManager) this.getSystemService(WINDOW_SERVICE));
        this.contactListView = (ContactListView) this.findViewById(R.id.contactListview);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and kept INVISIBLE; the same view is handed to the ruler and
        // removed from the window manager in onDestroy.
        this.positionText = (TextView) inflater.inflate(R.layout.list_position, null);
        this.positionText.setVisibility(View.INVISIBLE);
        
        (new Handler()).post(new PositionTextAttacher(this));
        ((RulerView) this.findViewById(R.id.choose_ruler)).attach(
                new RulerScrollHelper(this.contactListView, this.positionText).letterListener, this.positionText);
        
        // Until contactsLoaded is true, the list is left to request 5 and its AddressBookCallback
        // instead of being built here.
        if (!contactsLoaded) {
            this.loadingDialog.show();
            TaskRunner.execute(5, this);
            TaskRunner.setListener(5, new AddressBookCallback(
                    this));
        } else {
            this.loadContacts();
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// WindowManager.removeView expects a view currently attached to it, so this depends on
		// positionText having been added to the window after onCreate.
		this.windowManager.removeView(this.positionText);
	}
}
