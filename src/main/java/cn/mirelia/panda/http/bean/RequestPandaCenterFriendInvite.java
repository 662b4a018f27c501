/*
 * One friend-invite entry with the same fields and constructors as RequestPandaCenterFriendAdd:
 * center id, user id, friend's user id, input time string, int flag and display name. It serves as
 * the element type of RequestPandaCenterFriendInviteBean's list.
 */
package cn.mirelia.panda.http.bean;

public class RequestPandaCenterFriendInvite {

	private long center_id;
	private long user_id;
	private long friend_user_id;
	private String inputtime;
	private int flag;

	/**
	 * Neither constructor assigns this field, so it stays null until setUser_name is called.
	 */
	private String user_name;

	public RequestPandaCenterFriendInvite() {
	}

	/**
	 * Copies center_id, user_id, friend_user_id, inputtime and flag into the matching fields.
	 */
	public RequestPandaCenterFriendInvite(long center_id, long user_id,
			String originName, String detail, long friend_user_id,
			long processTime, String operator, String remark, String inputtime,
			int flag) {
		super();
		this.center_id = center_id;
		this.user_id = user_id;
		this.friend_user_id = friend_user_id;
		this.inputtime = inputtime;
		this.flag = flag;
	}

	public long getCenter_id() {
		return center_id;
	}

	public int getFlag() {
		return flag;
	}

	public long getFriend_user_id() {
		return friend_user_id;
	}

	public String getInputtime() {
		return inputtime;
	}

	public long getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setCenter_id(long center_id) {
		this.center_id = center_id;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setFriend_user_id(long friend_user_id) {
		this.friend_user_id = friend_user_id;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}
