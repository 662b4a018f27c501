/*
 * A topic as served to the client. Most fields are read-only. The title, time, like count and the
 * viewer's like flag have setters, so these can be changed on the object after it is built, for
 * example when the viewer likes or unlikes the topic. topic_click_count is the like count and
 * user_is_click is 1 when the current user has liked it.
 */
package cn.mirelia.panda.http.bean.db;

import java.io.Serializable;

/**
 * 一条话题（帖子），本地缓存在 panda_topic 表
 */
public class RequestTopic implements Serializable {

	private long topic_id;
	private String topic_title;
	//大图地址，缩略图将 large 换成 small
	private String topic_img;
	private String topic_time;
	private long topic_userid;
	private String topic_username;
	private String topic_userimg;
	//赞数
	private int topic_click_count;
	private int topic_reply_count;
	private int topic_share_count;
	//作者的话题数
	private int topic_nums;
	//当前用户是否已赞 1已赞
	private int user_is_click;

	public long getTopic_id() {
		return topic_id;
	}

	public String getTopic_title() {
		return topic_title;
	}

	public void setTopic_title(String topic_title) {
		this.topic_title = topic_title;
	}

	public String getTopic_img() {
		return topic_img;
	}

	public String getTopic_time() {
		return topic_time;
	}

	public void setTopic_time(String topic_time) {
		this.topic_time = topic_time;
	}

	public long getTopic_userid() {
		return topic_userid;
	}

	public String getTopic_username() {
		return topic_username;
	}

	public String getTopic_userimg() {
		return topic_userimg;
	}

	public int getTopic_click_count() {
		return topic_click_count;
	}

	/**
	 * Nothing here keeps this in step with user_is_click. Callers that change one should change
	 * the other.
	 */
	public void setTopic_click_count(int topic_click_count) {
		this.topic_click_count = topic_click_count;
	}

	public int getTopic_reply_count() {
		return topic_reply_count;
	}

	public int getTopic_share_count() {
		return topic_share_count;
	}

	public int getTopic_nums() {
		return topic_nums;
	}

	public int getUser_is_click() {
		return user_is_click;
	}

	public void setUser_is_click(int user_is_click) {
		this.user_is_click = user_is_click;
	}
}
