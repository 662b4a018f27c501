/*
 * Response carrying the list of RequestPandaCenterReply records, from the db bean package,
 * together with the inherited response fields.
 */
package cn.mirelia.panda.http.bean;

import cn.mirelia.panda.http.bean.db.RequestPandaCenterReply;

import java.util.List;

public class RequestPandaCenterReplyBean extends RequestInfo {

	private List<RequestPandaCenterReply> list;

	public List<RequestPandaCenterReply> getList() {
		return list;
	}

	public void setList(List<RequestPandaCenterReply> list) {
		this.list = list;
	}
}
