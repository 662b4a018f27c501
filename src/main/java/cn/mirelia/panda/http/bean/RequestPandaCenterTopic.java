/*
 * Holds one record that links a center entry, a user, a friend user and a topic, with an input
 * time string and an integer flag. Every field is a plain value that is read and written through
 * getters and setters.
 */
package cn.mirelia.panda.http.bean;

public class RequestPandaCenterTopic {
	private long center_id;
	private long user_id;
	private long friend_user_id;
	private long topic_id;
	private String inputtime;
	private int flag;
	/**
	 * The full constructor takes ten arguments but stores only six. user_name, user_img,
	 * topic_name and topic_image are accepted but not kept in any field, so no getter can return
	 * them.
	 */
	public RequestPandaCenterTopic(long center_id, long user_id,
			String user_name, String user_img, long friend_user_id, long topic_id,
			String topic_name, String topic_image, String inputtime, int flag) {
		super();
		this.center_id = center_id;
		this.user_id = user_id;
		this.friend_user_id = friend_user_id;
		this.topic_id = topic_id;
		this.inputtime = inputtime;
		this.flag = flag;
	}
	/**
	 * The no-argument constructor leaves the ids and the flag at 0 and inputtime null until the
	 * setters are called.
	 */
	public RequestPandaCenterTopic() {
		super();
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
	public long getTopic_id() {
		return topic_id;
	}
	public long getUser_id() {
		return user_id;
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
	
	public void setTopic_id(long topic_id) {
		this.topic_id = topic_id;
	}
	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
	
	
}
