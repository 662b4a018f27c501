/*
 * Wraps one page of topics and the next-page number for the discover list, with the shared
 * RequestInfo fields.
 */
package cn.mirelia.panda.http.bean;

import cn.mirelia.panda.http.bean.db.RequestTopic;

import java.util.List;

public class RequestTopicBean extends RequestInfo{
	private List<RequestTopic> list;
	//发现列表的下一页
	private int next_page;
	/**
	 * next_page has a getter but no setter in this class, and it defaults to 0.
	 */
	public int getNext_page() {
		return next_page;
	}
	public List<RequestTopic> getList() {
		return list;
	}

	public void setList(List<RequestTopic> list) {
		this.list = list;
	}
	
	/**
	 * As in the reply bean, a null list makes this toString throw NullPointerException.
	 */
	@Override
	public String toString() {
		return "RequestTopicBean [list size=" + getList().size() + ", code="
				+ getCode() + ", desc=" + getDesc() + "]";
	}
}
