/*
 * Background loader that reads contacts, stores them in the shared static
 * ContactsFragment.contacts list, and groups the usable ones into a ListItemCollection. An entry
 * is kept when its code ends in an 11-character mobile number and it is not the logged-in user.
 * onPostExecute hands a non-empty collection to listener 5's onSuccess and an empty one to
 * onFailure(null).
 */
package cn.mirelia.panda.helper;

import android.app.Activity;
import android.os.AsyncTask;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.client.StringUtils;
import cn.mirelia.panda.model.UploadRequest;
import cn.mirelia.panda.ui.fragment.ContactsFragment;
import cn.mirelia.panda.ui.listview.ListItemCollection;

import com.util.ListUtils;

/**
 * 加载联系人
 */
final class ContactLoadTask extends AsyncTask {
	ContactLoadTask() {
	}

	@Override
	public final Object doInBackground(Object... args) {
	Activity a = (Activity) args[0];
	
	ListItemCollection listCollection = new ListItemCollection();
	
	ContactsFragment.contacts = ContactLoader.loadContacts(a);
		if (!ListUtils.isEmpty(ContactsFragment.contacts)) {
			String code;
			String phone;
			boolean isSelf;
			RequestUser user = PrefsHelper.getUser(ApplicationContext.getInstance().getApplicationContext());
			for (UploadRequest u : ContactsFragment.contacts) {
				code = u.getCode();
				if (code != null && code.length() >= 11) {
					// Keeps the last 11 characters, e.g. a 14-character code keeps characters 3 to
					// 13.
					phone = code.substring(code.length() - 11, code.length());
					if (StringUtils.isMobileNumber(phone)) {
						// Compares the stored phone with the whole code, not the trimmed phone;
						// self entries still get the title but are not listed.
						isSelf = user != null && user.getUserphone().equals(u.getCode());
						u.setTitle(phone);
						if (!isSelf) {
							// Items are grouped under the first character of the URL field.
							listCollection.addItem(Character.valueOf(u.getUrl().charAt(0)).toString(), u);
						}
					}
				}
			}
		}
		return listCollection;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ListItemCollection l = (ListItemCollection) result;
		if (!l.isEmpty()) {
			if (TaskRunner.listeners != null) {
				TaskListener listener = TaskRunner.listeners.get(5);
				if (listener != null) {
					listener.onSuccess(l);
				}
			}
		} else {
			if (TaskRunner.listeners != null) {
				TaskListener listener = TaskRunner.listeners.get(5);
				if (listener != null) {
					listener.onFailure(null);
				}
			}
		}
	}

}
