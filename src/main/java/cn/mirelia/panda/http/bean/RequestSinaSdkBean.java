/*
 * One page of Weibo friends and the next_cursor value reported with it.
 */
package cn.mirelia.panda.http.bean;

import java.util.List;

/**
 * 一页微博好友
 */
public class RequestSinaSdkBean {

	private List<RequestSinaSdk> users;
	private int next_cursor;

	public List<RequestSinaSdk> getUsers() {
		return users;
	}

	public int getNext_cursor() {
		return next_cursor;
	}
}
