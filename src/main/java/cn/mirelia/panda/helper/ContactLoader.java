/*
 * Reads every row of the contacts Data table in one query and groups the rows into one
 * UploadRequest per contact. Each request carries a lowercase pinyin sort key in its url, Contact
 * entries for phone numbers, a photo, e-mail tags and IM items. A contact with several numbers is
 * then split into one request per number. Only requests whose code ends in a valid 11-digit mobile
 * number are kept, with duplicates collapsed, and the list is sorted with SortComparator. When the
 * query returns no cursor, an empty list is returned.
 */
package cn.mirelia.panda.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import cn.mirelia.panda.cache.PinyinHelper;
import cn.mirelia.panda.http.client.StringUtils;
import cn.mirelia.panda.model.Contact;
import cn.mirelia.panda.model.SortComparator;
import cn.mirelia.panda.model.UploadRequest;

import com.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class ContactLoader {
	@SuppressWarnings("deprecation")
	public static List<UploadRequest> loadContacts(final Context context) {
		PinyinHelper helper = new PinyinHelper();
		ContentResolver contentResolver = context.getContentResolver();
		// Projection order matters: index 0 is the contact id, 1 the display name and 7 the
		// mimetype, all read by position below. The other columns are looked up by name. Sorting
		// by contact id descending keeps all rows of one contact next to each other.
		Cursor cursor = contentResolver.query(
				ContactsContract.Data.CONTENT_URI,
				new String[] { ContactsContract.Data.CONTACT_ID,
						ContactsContract.Data.DISPLAY_NAME,
						ContactsContract.Data.DATA1, ContactsContract.Data.DATA2,
						ContactsContract.Data.DATA3,
						ContactsContract.Data.DATA5,
						ContactsContract.Data.DATA15,
						ContactsContract.Data.MIMETYPE }, null, null,
				ContactsContract.Data.CONTACT_ID + " desc");

		List<UploadRequest> packages = new ArrayList<UploadRequest>();
		if (cursor != null) {
			long currentId = 0;
			UploadRequest request = null;
			try {
				// Seven counters, one per label slot: mobile, home, work, home fax, work fax,
				// other, custom. They are not reset when a new contact starts, so the count runs
				// over the whole query; the third mobile number met anywhere gets type 2.
				int labelPhones[] = { 0, 0, 0, 0, 0, 0, 0 };
				while (cursor.moveToNext()) {
					long contactId = cursor.getLong(0);

					// A change of id marks the first row of the next contact, which holds only
					// because the rows arrive grouped by the sort.
					if (currentId != contactId) {
						String name = cursor.getString(1);
						cursor.getBlob(cursor
								.getColumnIndex(ContactsContract.Data.DATA15));

						request = new UploadRequest();
						request.setStatusSynced();
						request.setTimestamp(contactId);
						request.setName(name);
						// sort key: pinyin of each character, "#" when it does not start with a letter
						if (!TextUtils.isEmpty(name)) {
							StringBuffer sb = new StringBuffer();
							for (char c : name.toCharArray()) {
								sb.append(helper
										.toPinyin(String.valueOf(c))
										.toLowerCase());
								sb.append(" ");
							}

							if (TextUtils.isEmpty(sb.toString())) {
								request.setUrl("#");
							}
							// The first character of the key decides: a to z keeps the whole
							// spaced pinyin string as the key, and anything else files the contact
							// under "#".
							char first = sb.toString().charAt(0);
							boolean isLetter = (first >= 'a' && first <= 'z') ? true
									: false;
							if (isLetter) {
								request.setUrl(sb.toString());
							} else {
								request.setUrl("#");
							}
						} else {
							request.setUrl("#");
						}
						packages.add(request);
						currentId = contactId;
					}

					// Whatever its type, every data row feeds the request built for the most
					// recent contact id.
					String contactType = cursor.getString(7);
					if (contactType
							.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
						String phoneNo = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Data.DATA1));
						if (phoneNo.indexOf("-") != -1) {
							phoneNo = phoneNo.replace("-", "");
						}
						int phoneType = cursor
								.getInt(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
						String phoneLabel = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
						// Converts the numeric type plus any custom label into a display label,
						// which becomes the Contact's name.
						String labelPhone = Contacts.Phones.getDisplayLabel(
								context, phoneType, phoneLabel).toString();

						int index = 0;
						Contact contact = new Contact();
						contact.setName(labelPhone);

						// Spaces and hyphens are stripped, so "138-0013 8000" becomes
						// "13800138000".
						phoneNo = phoneNo.replace(" ", "");
						phoneNo = phoneNo.replace("-", "");

						if (Phone.TYPE_MOBILE == phoneType) {
							index = 0;
							contact.setType(labelPhones[index]);
							labelPhones[index]++;
							contact.setLabel("mobile");
						} else if (Phone.TYPE_HOME == phoneType) {
							index = 1;
							contact.setType(labelPhones[index]);
							contact.setLabel("homephone");
							labelPhones[index]++;
						} else if (Phone.TYPE_WORK == phoneType) {
							index = 2;
							contact.setType(labelPhones[index]);
							contact.setLabel("workphone");
							labelPhones[index]++;
						} else if (Phone.TYPE_FAX_HOME == phoneType) {
							index = 3;
							contact.setType(labelPhones[index]);
							contact.setLabel("homefax");
							labelPhones[index]++;
						} else if (Phone.TYPE_FAX_WORK == phoneType) {
							index = 4;
							contact.setType(labelPhones[index]);
							contact.setLabel("workfax");
							labelPhones[index]++;
						} else if (Phone.TYPE_OTHER == phoneType) {
							index = 5;
							contact.setType(labelPhones[index]);
							contact.setLabel("other");
							labelPhones[index]++;
						} else {
							index = 6;
							contact.setType(labelPhones[index]);
							contact.setLabel("custom");
							labelPhones[index]++;
						}

						contact.setNumber(phoneNo);
						// Each phone row overwrites the title and carrier remark, so a contact
						// ends up titled with its last number until the split below.
						request.setTitle(phoneNo);
						request.setRemark(DeviceUtils.getCarrierName(phoneNo));
						request.addContact(contact);
					} else if (contactType
							.equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
						byte[] data = cursor.getBlob(cursor
								.getColumnIndex(ContactsContract.Data.DATA15));
						request.setData(data);
					} else if (contactType
							.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
						String emailAddress = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Data.DATA1));
						request.addTag(emailAddress);
					} else if (contactType
							.equals(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)) {
						String qq = cursor.getString(cursor
								.getColumnIndex(ContactsContract.Data.DATA1));
						String protocol = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));
						if (!TextUtils.isEmpty(qq) && !TextUtils.isEmpty(protocol)) {
							// IM values are added only when the PROTOCOL column holds the string
							// "4".
							if (String.valueOf(4).equals(protocol)) {
								request.addItem(qq);
							}
						}
					}
				}

				// contacts with several numbers become one entry per number
				List<UploadRequest> tmp = new ArrayList<UploadRequest>();
				List<UploadRequest> out = new ArrayList<UploadRequest>();
				for (UploadRequest e : packages) {
					// A request with n > 1 numbers is replaced by n clones, each titled with one
					// number. Numbers A and B give two requests titled A and B. Requests with zero
					// or one number stay unchanged.
					if (e.getContacts() != null && e.getContacts().size() > 1) {
						tmp.add(e);
						for (Contact contact : e.getContacts()) {
							// If cloning fails, that number gets no entry and the trace is
							// printed.
							try {
								UploadRequest tmpRequest = (UploadRequest) e
										.clone();
								tmpRequest.setTitle(contact.getNumber());
								out.add(tmpRequest);
							} catch (CloneNotSupportedException e1) {
								e1.printStackTrace();
							}
						}
					}
				}
				packages.removeAll(tmp);
				packages.addAll(out);
				// keep valid mobile numbers only, one entry per last 11 digits
				Map<String, UploadRequest> dictionary = new HashMap<String, UploadRequest>();

				for (UploadRequest e : packages) {
					String code = e.getCode();
					// Codes shorter than 11 characters are dropped, and longer ones keep their
					// last 11, so "+8613800138000" becomes "13800138000". Because put replaces, a
					// later request with the same 11 digits displaces an earlier one.
					if (code != null && code.length() >= 11) {
						code = code.substring(code.length() - 11, code.length());
						if (StringUtils.isMobileNumber(code)) {
							dictionary.put(code, e);
						}
					}
				}
				// The list is rebuilt from the map values, whose HashMap order is arbitrary, so
				// the sort below sets the final order.
				packages.clear();
				Iterator<Entry<String, UploadRequest>> iterator = dictionary
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<String, UploadRequest> entry = iterator.next();
					packages.add(entry.getValue());
				}

				Collections.sort(packages, new SortComparator());
			} finally {
				// The cursor is closed even when a step throws, and the exception still propagates
				// to the caller.
				cursor.close();
			}
		}

		return packages;
	}
}
