/*
 * A friend invitation. status is the only field with a setter, so an invitation can be marked
 * accepted or rejected in place.
 */
package cn.mirelia.panda.http.bean.db;

import java.io.Serializable;

/**
 * 加好友的邀请
 */
public class RequestInvite implements Serializable {

	private long userid;
	private String userName;
	//0 待验证 1 已接受 2 已拒绝
	private int status;
	//1 通讯录好友
	private int type;

	public long getUserid() {
		return userid;
	}

	public String getUserName() {
		return userName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}
}
