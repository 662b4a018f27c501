/*
 * Response holding a list of RequestFindUser results next to the inherited response fields.
 */
package cn.mirelia.panda.http.bean;

import java.util.List;

public class RequestFindUserBean extends RequestInfo {

	private List<RequestFindUser> list;

	public List<RequestFindUser> getList() {
		return list;
	}

	public void setList(List<RequestFindUser> list) {
		this.list = list;
	}
}
