/*
 * Mutable user profile: id, name, avatar URL, topic, fan and following counts, and a label. Every
 * field has a getter and a setter. Because it is Serializable, it can be passed as a whole between
 * screens. Unset counts read as 0 and unset strings as null.
 */
package cn.mirelia.panda.http.bean.db;

import java.io.Serializable;

/**
 * 好友（用户）资料，在界面间传递
 */
public class RequestFriend implements Serializable {

	private long userid;
	private String userName;
	private String userImgUrl;
	private int userTopicsNum;
	private int userFansNum;
	/**
	 * Count of users this user follows, kept alongside the fan count.
	 */
	private int userGuanZhuNum;
	private String userLabel;

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserImgUrl() {
		return userImgUrl;
	}

	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	public int getUserTopicsNum() {
		return userTopicsNum;
	}

	public void setUserTopicsNum(int userTopicsNum) {
		this.userTopicsNum = userTopicsNum;
	}

	public int getUserFansNum() {
		return userFansNum;
	}

	public void setUserFansNum(int userFansNum) {
		this.userFansNum = userFansNum;
	}

	public int getUserGuanZhuNum() {
		return userGuanZhuNum;
	}

	public void setUserGuanZhuNum(int userGuanZhuNum) {
		this.userGuanZhuNum = userGuanZhuNum;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
}
