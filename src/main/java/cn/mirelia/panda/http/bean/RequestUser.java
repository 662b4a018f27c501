/*
 * Holds a user's profile together with the shared RequestInfo fields. The profile covers id,
 * phone, name, image url, topic, account, fan and following counts, registration date, sex, login
 * type, weibo id, login key, label and a share flag. The class implements Serializable, so an
 * instance can be written with Java serialization. Every field is read and written through plain
 * accessors with no checks, and the numeric fields default to 0 while the strings default to null.
 */
package cn.mirelia.panda.http.bean;

import java.io.Serializable;

public class RequestUser extends RequestInfo implements Serializable{

	private String userphone;
	private long userid; 
	private String username;
	private String userImageUrl;
	// 账号类型
	private int flag;
	//话题数
	private int userTopicNum;
	private String userAccountId;
	//账号数
	private int userAccountNum;
	//被关注数
	private int userFansNum;
	//关注数
	private int userGuanZhuNum;
	private String userRegDate;
	private int userSex;
	//1、微信 2、微博 ios : 微博(IOS):0、腾讯：1
	private int userType;
	private String userWeiboId;
	//登陆key
	private String userKey;
	//logo明细
	private String userLabel;
	
	/**
	 * shareFlag has no coded values in this class and defaults to 0.
	 */
	private int shareFlag;
	
	/**
	 * flag is the account type according to its field comment, and this class defines none of its
	 * values.
	 */
	public int getFlag() {
		return flag;
	}
	public int getShareFlag() {
		return shareFlag;
	}
	public String getUserAccountId() {
		return userAccountId;
	}
	public int getUserAccountNum() {
		return userAccountNum;
	}
	public int getUserFansNum() {
		return userFansNum;
	}
	public int getUserGuanZhuNum() {
		return userGuanZhuNum;
	}
	public String getUserImageUrl() {
		return userImageUrl;
	}
	public String getUserKey() {
		return userKey;
	}
	public String getUserLabel() {
		return userLabel;
	}
	public String getUserRegDate() {
		return userRegDate;
	}
	public int getUserSex() {
		return userSex;
	}
	public int getUserTopicNum() {
		return userTopicNum;
	}
	/**
	 * The same userType number means different accounts on different clients: per the field
	 * comment 1 is WeChat and 2 is Weibo, but on iOS 0 is Weibo and 1 is Tencent.
	 */
	public int getUserType() {
		return userType;
	}
	public String getUserWeiboId() {
		return userWeiboId;
	}
	/**
	 * userid is a long defaulting to 0, so an instance that was never filled reads as user 0.
	 */
	public long getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public String getUserphone() {
		return userphone;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setShareFlag(int shareFlag) {
		this.shareFlag = shareFlag;
	}
	public void setUserAccountId(String userAccountId) {
		this.userAccountId = userAccountId;
	}
	public void setUserAccountNum(int userAccountNum) {
		this.userAccountNum = userAccountNum;
	}

	public void setUserFansNum(int userFansNum) {
		this.userFansNum = userFansNum;
	}

	public void setUserGuanZhuNum(int userGuanZhuNum) {
		this.userGuanZhuNum = userGuanZhuNum;
	}

	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}
	public void setUserRegDate(String userRegDate) {
		this.userRegDate = userRegDate;
	}
	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}
	public void setUserTopicNum(int userTopicNum) {
		this.userTopicNum = userTopicNum;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public void setUserWeiboId(String userWeiboId) {
		this.userWeiboId = userWeiboId;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}
	/**
	 * userKey, flag, the account, fan and following counts, userAccountId, userLabel and shareFlag
	 * are all left out of the text.
	 */
	@Override
	public String toString() {
		return "RequestUser [userphone=" + userphone + ", userid=" + userid
				+ ", username=" + username + ", userImageUrl=" + userImageUrl
				+ ", userRegDate=" + userRegDate + ", userSex=" + userSex
				+ ", userTopicNum=" + userTopicNum + ", userWeiboId="
				+ userWeiboId + ", userType=" + userType + "]";
	}

}
