/*
 * Maps a phone number to an int flag and a user id; unlike the surrounding beans, it does not
 * extend RequestInfo.
 */
package cn.mirelia.panda.http.bean;

public class RequestIsPandaUser {
	private String phone;
	private int flag;
	private long userid;

	public RequestIsPandaUser(String phone, int flag, long userid) {
		super();
		this.phone = phone;
		this.flag = flag;
		this.userid = userid;
	}

	public RequestIsPandaUser() {
	}

	/**
	 * Autoboxes the primitive int, so the result is never null even though the return type is
	 * Integer.
	 */
	public Integer getFlag() {
		return flag;
	}

	public String getPhone() {
		return phone;
	}

	public long getUserid() {
		return userid;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	@Override
	public String toString() {
		return "RequestIsPandaUser [phone=" + phone + ", flag=" + flag
				+ ", userid=" + userid + "]";
	}

}
