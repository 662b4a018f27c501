/*
 * Response wrapping RequestPandaCenterFriendInvite entries in a list next to the inherited
 * response fields.
 */
package cn.mirelia.panda.http.bean;

import java.util.List;

public class RequestPandaCenterFriendInviteBean extends RequestInfo {

	private List<RequestPandaCenterFriendInvite> list;

	public List<RequestPandaCenterFriendInvite> getList() {
		return list;
	}

	public void setList(List<RequestPandaCenterFriendInvite> list) {
		this.list = list;
	}
}
