/*
 * Reply bean that adds a list of RequestRelation entries to code and desc. The list is its only
 * settable field.
 */
package cn.mirelia.panda.http.bean;

import java.util.List;

public class RequestRelationBean extends RequestInfo{
	private List<RequestRelation> list;

	public List<RequestRelation> getList() {
		return list;
	}

	public void setList(List<RequestRelation> list) {
		this.list = list;
	}
	
	/**
	 * Calls getList().size(), so it throws NullPointerException if the list was never set.
	 */
	@Override
	public String toString() {
		return "RequestRelation [list size=" + getList().size() + ", code="
				+ getCode() + ", desc=" + getDesc() + "]";
	}
}
