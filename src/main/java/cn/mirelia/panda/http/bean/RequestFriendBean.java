/*
 * Single friend record with avatar url, name, topic count and user id. The numeric fields are
 * primitives, so unset values read as 0, and only the two strings can be null.
 */
package cn.mirelia.panda.http.bean;

public class RequestFriendBean extends RequestInfo{
	
	private String userImgUrl;

	private String userName;
	private int userTopicsNum;
	private long userid;

	
	public String getUserImgUrl() {
		return userImgUrl;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserTopicsNum() {
		return userTopicsNum;
	}

	public long getUserid() {
		return userid;
	}



	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserTopicsNum(int userTopicsNum) {
		this.userTopicsNum = userTopicsNum;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	

	

}
