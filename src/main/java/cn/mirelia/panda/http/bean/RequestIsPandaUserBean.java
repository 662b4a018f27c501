/*
 * Response holding a list of RequestIsPandaUser entries alongside the inherited response fields.
 */
package cn.mirelia.panda.http.bean;

import java.util.List;

public class RequestIsPandaUserBean extends RequestInfo {

	private List<RequestIsPandaUser> list;

	public List<RequestIsPandaUser> getList() {
		return list;
	}

	public void setList(List<RequestIsPandaUser> list) {
		this.list = list;
	}
}
