/*
 * Carries the user id and login key returned after phone registration, on top of the shared
 * RequestInfo fields.
 */
package cn.mirelia.panda.http.bean;

public class RequestRegisterPhoneUserBaseInfo extends RequestInfo{
	/**
	 * userid defaults to 0 and userkey to null until they are set.
	 */
	private long userid; 
	//登陆key
	private String userkey;
	public long getUserid() {
		return userid;
	}
	public String getUserkey() {
		return userkey;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public void setUserkey(String userkey) {
		this.userkey = userkey;
	}
	
}
