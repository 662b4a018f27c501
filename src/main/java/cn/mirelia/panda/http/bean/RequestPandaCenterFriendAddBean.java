/*
 * Response wrapping RequestPandaCenterFriendAdd entries in a list next to the inherited response
 * fields.
 */
package cn.mirelia.panda.http.bean;

import java.util.List;

public class RequestPandaCenterFriendAddBean extends RequestInfo {

	private List<RequestPandaCenterFriendAdd> list;

	public List<RequestPandaCenterFriendAdd> getList() {
		return list;
	}

	public void setList(List<RequestPandaCenterFriendAdd> list) {
		this.list = list;
	}
}
