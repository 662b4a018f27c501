/*
 * One user who liked something: id, name and avatar URL, read-only.
 */
package cn.mirelia.panda.http.bean;

/**
 * 点赞的用户
 */
public class RequestZan {

	private long user_id;
	private String user_name;
	private String user_img;

	public long getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_img() {
		return user_img;
	}
}
