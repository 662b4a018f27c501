/*
 * Response carrying the list of RequestPandaCenterDel records, from the db bean package, together
 * with the inherited response fields.
 */
package cn.mirelia.panda.http.bean;

import cn.mirelia.panda.http.bean.db.RequestPandaCenterDel;

import java.util.List;

public class RequestPandaCenterDelBean extends RequestInfo {

	private List<RequestPandaCenterDel> list;

	public List<RequestPandaCenterDel> getList() {
		return list;
	}

	public void setList(List<RequestPandaCenterDel> list) {
		this.list = list;
	}
}
