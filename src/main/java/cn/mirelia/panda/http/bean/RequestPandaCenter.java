/*
 * Per-user center summary: the center and user ids, an input time kept as an unparsed string, and
 * int counters for replies, topics, guanzhu, deletions, favours, added friends and invited
 * friends. It adds these to the RequestInfo response fields and declares itself Serializable, so
 * the whole record can be passed as one object.
 */
package cn.mirelia.panda.http.bean;

import java.io.Serializable;

public class RequestPandaCenter extends RequestInfo implements Serializable {

	/**
	 * Fixed at 1, so adding or removing fields does not by itself stop older serialized forms from
	 * loading. Removed fields are dropped, and new fields take their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private long center_id;
	private long user_id;
	private String inputtime;
	/**
	 * Every counter is a primitive int and reads 0 when unset.
	 */
	private int userReplyCount;
	private int userTopicCount;
	private int userGuanzhuCount;
	private int userDelCount;
	private int userFavourCount;
	private int userFriendCountAdd;
	private int userFriendCountInvite;

	public long getCenter_id() {
		return center_id;
	}

	public String getInputtime() {
		return inputtime;
	}

	public int getUserDelCount() {
		return userDelCount;
	}

	public int getUserFavourCount() {
		return userFavourCount;
	}

	public int getUserFriendCountAdd() {
		return userFriendCountAdd;
	}

	public int getUserFriendCountInvite() {
		return userFriendCountInvite;
	}

	public int getUserGuanzhuCount() {
		return userGuanzhuCount;
	}

	public int getUserReplyCount() {
		return userReplyCount;
	}

	public int getUserTopicCount() {
		return userTopicCount;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setCenter_id(long center_id) {
		this.center_id = center_id;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

	public void setUserDelCount(int userDelCount) {
		this.userDelCount = userDelCount;
	}

	public void setUserFavourCount(int userFavourCount) {
		this.userFavourCount = userFavourCount;
	}

	public void setUserFriendCountAdd(int userFriendCountAdd) {
		this.userFriendCountAdd = userFriendCountAdd;
	}

	public void setUserFriendCountInvite(int userFriendCountInvite) {
		this.userFriendCountInvite = userFriendCountInvite;
	}

	public void setUserGuanzhuCount(int userGuanzhuCount) {
		this.userGuanzhuCount = userGuanzhuCount;
	}

	public void setUserReplyCount(int userReplyCount) {
		this.userReplyCount = userReplyCount;
	}

	public void setUserTopicCount(int userTopicCount) {
		this.userTopicCount = userTopicCount;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}


}
