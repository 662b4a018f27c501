/*
 * A message-centre entry with the sender, the content and the related topic. All fields are
 * read-only here.
 */
package cn.mirelia.panda.http.bean.db;

import java.io.Serializable;

/**
 * 消息中心的一条消息，本地缓存在 panda_center_reply 表
 */
public class RequestPandaCenterReply implements Serializable {

	//数据库的id
	private int _id;
	//1 赞 2 关注 3 评论
	private int type;
	/**
	 * No meaning for this value is documented in this class.
	 */
	private int flag;
	private long user_id;
	private String user_name;
	private String user_img;
	private String user_reply_content;
	private long topic_id;
	private String topic_img;
	/**
	 * Kept as the text the server sends. Nothing here parses it.
	 */
	private String inputtime;

	public int get_id() {
		return _id;
	}

	public int getType() {
		return type;
	}

	public int getFlag() {
		return flag;
	}

	public long getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_img() {
		return user_img;
	}

	public String getUser_reply_content() {
		return user_reply_content;
	}

	public long getTopic_id() {
		return topic_id;
	}

	public String getTopic_img() {
		return topic_img;
	}

	public String getInputtime() {
		return inputtime;
	}
}
