/*
 * One user-lookup result: phone, flag, avatar url, name, topic count and user id, held as plain
 * properties on top of RequestInfo.
 */
package cn.mirelia.panda.http.bean;

public class RequestFindUser extends RequestInfo {

	private String userPhone;
	/**
	 * Boxed Integer, unlike the int flag in RequestIsPandaUser, so it stays null when never set
	 * and callers must check it before unboxing.
	 */
	private Integer flag;
	private String userImgUrl;
	private String userName;
	private int userTopicsNum;
	private long userid;

	public Integer getFlag() {
		return flag;
	}

	public String getUserImgUrl() {
		return userImgUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public int getUserTopicsNum() {
		return userTopicsNum;
	}

	public long getUserid() {
		return userid;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserTopicsNum(int userTopicsNum) {
		this.userTopicsNum = userTopicsNum;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

}
