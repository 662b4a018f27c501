/*
 * Friend-invitation response: a list of RequestInvite entries plus four int counters named
 * new_friend_num, new_friend_access_num, new_friend_noprocess_num and new_friend_refuse_num.
 */
package cn.mirelia.panda.http.bean;

import cn.mirelia.panda.http.bean.db.RequestInvite;

import java.util.List;

public class RequestInviteBean extends RequestInfo {

	/**
	 * The counters are stored independently of the list. Nothing here derives them from the list
	 * or checks that they add up, so each reads 0 until its setter is called.
	 */
	private int new_friend_access_num;
	private int new_friend_noprocess_num;
	private int new_friend_num;
	private int new_friend_refuse_num;
	
	private List<RequestInvite> list;

	public List<RequestInvite> getList() {
		return list;
	}

	public int getNew_friend_access_num() {
		return new_friend_access_num;
	}

	public int getNew_friend_noprocess_num() {
		return new_friend_noprocess_num;
	}

	public int getNew_friend_num() {
		return new_friend_num;
	}

	public int getNew_friend_refuse_num() {
		return new_friend_refuse_num;
	}

	public void setList(List<RequestInvite> list) {
		this.list = list;
	}

	public void setNew_friend_access_num(int new_friend_access_num) {
		this.new_friend_access_num = new_friend_access_num;
	}

	public void setNew_friend_noprocess_num(int new_friend_noprocess_num) {
		this.new_friend_noprocess_num = new_friend_noprocess_num;
	}

	public void setNew_friend_num(int new_friend_num) {
		this.new_friend_num = new_friend_num;
	}

	public void setNew_friend_refuse_num(int new_friend_refuse_num) {
		this.new_friend_refuse_num = new_friend_refuse_num;
	}

	

}
