/*
 * Wraps a list of RequestZan entries with the shared RequestInfo response fields. The list is null
 * until setList is called.
 */
package cn.mirelia.panda.http.bean;

import java.util.List;

public class RequestZanBean extends RequestInfo{
	
	private List<RequestZan> list;

	public List<RequestZan> getList() {
		return list;
	}

	public void setList(List<RequestZan> list) {
		this.list = list;
	}
}
