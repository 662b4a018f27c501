/*
 * Wraps a list of center-topic records together with the shared RequestInfo response fields.
 */
package cn.mirelia.panda.http.bean;

import java.util.List;

public class RequestPandaCenterTopicBean extends RequestInfo{
	/**
	 * The list is null until setList is called, because nothing in this class creates an empty
	 * list.
	 */
	private List<RequestPandaCenterTopic> list;

	public List<RequestPandaCenterTopic> getList() {
		return list;
	}

	public void setList(List<RequestPandaCenterTopic> list) {
		this.list = list;
	}

}
