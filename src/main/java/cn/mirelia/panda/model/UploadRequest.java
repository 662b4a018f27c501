/*
 * Serializable request that extends RequestInfo and gathers an upload's payload bytes, timestamp,
 * contacts, tags and items, along with title, name, url and status fields. Lists are created on
 * first add, so their getters return null until then. getCode reports the title, and
 * SortComparator orders requests by page, url and that code.
 */
package cn.mirelia.panda.model;

import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.http.bean.RequestIsPandaUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class UploadRequest extends RequestInfo implements Serializable {

	private byte[] data;

	private long timestamp;

	private int total;

	private ArrayList<String> tags;

	private boolean flagged;

	private String name;

	private List<Contact> contacts;

	private String url;
	
	private String lastItem;
	
	private String title;

	private ArrayList<String> items;

	private String subject;

	private int status;

	private int rank;

	/**
	 * Read by SortComparator; no method of this class sets it, and clone leaves it at zero in the
	 * copy.
	 */
	private int page;
	
	private String remark;
	
	private RequestIsPandaUser pandaUser;

	public final String getTitle() {
		return this.title;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * getContacts returns null until the first call; the list accepts nulls and duplicates.
	 */
	public final void addContact(Contact contact) {
		if (this.contacts == null) {
			this.contacts = new ArrayList<Contact>();
		}
		this.contacts.add(contact);
	}

	public final void setPandaUser(RequestIsPandaUser pandaUser) {
		this.pandaUser = pandaUser;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setData(byte[] data) {
		this.data = data;
	}

	public final int getPage() {
		return this.page;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 联系人的电话号码由 setTitle 存入
	 */
	@Override
	public final String getCode() {
		return this.title;
	}

	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		// Builds the copy without calling super.clone; the byte array and lists are shared with
		// the original, so adding to one shows in the other, and title, page, remark and pandaUser
		// are not set on the copy.
		UploadRequest request = new UploadRequest();
		request.data = this.data;
		request.timestamp = this.timestamp;
		request.total = this.total;
		request.tags = this.tags;
		request.flagged = this.flagged;
		request.name = this.name;
		request.contacts = this.contacts;
		request.url = this.url;
		request.lastItem = this.lastItem;
		request.items = this.items;
		request.subject = this.subject;
		request.status = this.status;
		request.rank = this.rank;
		return request;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getName() {
		return this.name;
	}

	public final void addTag(String tag) {
		if (this.tags == null) {
			this.tags = new ArrayList<String>();
		}
		this.tags.add(tag);
	}

	public final String getUrl() {
		return this.url;
	}

	public final void addItem(String item) {
		// lastItem is updated on every call, so it always holds the most recent item, even when
		// that item is null.
		this.lastItem = item;
		if (this.items == null) {
			this.items = new ArrayList<String>();
		}
		this.items.add(item);
	}

	public final int getRank() {
		return this.rank;
	}

	public final List<Contact> getContacts() {
		return this.contacts;
	}

	/**
	 * Sets status to 3; clone is the only other place in this class that writes status.
	 */
	public final void setStatusSynced() {
		this.status = 3;
	}

	public final RequestIsPandaUser getPandaUser() {
		return this.pandaUser;
	}

}
