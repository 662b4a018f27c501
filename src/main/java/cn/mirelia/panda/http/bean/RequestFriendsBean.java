/*
 * Response carrying a list of RequestFriend entries from the db bean package alongside the
 * inherited response fields.
 */
package cn.mirelia.panda.http.bean;

import cn.mirelia.panda.http.bean.db.RequestFriend;

import java.util.List;

public class RequestFriendsBean extends RequestInfo {

	private List<RequestFriend> list;

	public List<RequestFriend> getList() {
		return list;
	}

	public void setList(List<RequestFriend> list) {
		this.list = list;
	}
}
