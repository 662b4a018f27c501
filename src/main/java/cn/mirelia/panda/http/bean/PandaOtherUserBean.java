/*
 * Carries another user's profile on top of the RequestInfo response fields: friend status, topic
 * count, account id and numeric user id, each held as a plain property.
 */
package cn.mirelia.panda.http.bean;

public class PandaOtherUserBean extends RequestInfo {

	/**
	 * Kept as an int, so an unset value reads as 0 rather than null.
	 */
	private int isfriend;
	private int userTopicNum;
	private String userAccountId;
	private long userid;

	public int getIsfriend() {
		return isfriend;
	}

	public String getUserAccountId() {
		return userAccountId;
	}

	public int getUserTopicNum() {
		return userTopicNum;
	}

	public long getUserid() {
		return userid;
	}

	public void setIsfriend(int isfriend) {
		this.isfriend = isfriend;
	}

	public void setUserAccountId(String userAccountId) {
		this.userAccountId = userAccountId;
	}

	public void setUserTopicNum(int userTopicNum) {
		this.userTopicNum = userTopicNum;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	
}
