/*
 * Wraps a list of replies and the id of the topic they answer, with the shared RequestInfo
 * response fields.
 */
package cn.mirelia.panda.http.bean;

import cn.mirelia.panda.http.bean.db.RequestReply;

import java.util.List;

public class RequestReplyBean extends RequestInfo{
	private List<RequestReply> list;
	//标识话题的标识id  对热点话题的回复的请求返回
	public long topicid;
	
	public List<RequestReply> getList() {
		return list;
	}
	
	public void setList(List<RequestReply> list) {
		this.list = list;
	}
	
	/**
	 * toString calls size on the list, so it throws NullPointerException if setList was never
	 * called.
	 */
	@Override
	public String toString() {
		return "RequestReplyBean [list size=" + getList().size() + ", code="
				+ getCode() + ", desc=" + getDesc() + "]";
	}

}
