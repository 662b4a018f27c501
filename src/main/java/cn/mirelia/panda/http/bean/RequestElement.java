/*
 * Wraps a list of RequestPandaElement items together with the inherited response fields.
 */
package cn.mirelia.panda.http.bean;

import java.util.List;

public class RequestElement extends RequestInfo {

	private List<RequestPandaElement> list;

	public List<RequestPandaElement> getList() {
		return list;
	}

	public void setList(List<RequestPandaElement> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "RequestElement [list=" + (list != null ? list.size() : null) + ", getCode()="
				+ getCode() + ", getDesc()=" + getDesc() + "]";
	}
	
	
}
