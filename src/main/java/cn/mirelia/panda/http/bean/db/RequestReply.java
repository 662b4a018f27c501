/*
 * One comment on a topic: who wrote it, the text, and the time as a string. All fields are
 * read-only.
 */
package cn.mirelia.panda.http.bean.db;

import java.io.Serializable;

/**
 * 话题的一条评论，本地缓存在 panda_reply 表
 */
public class RequestReply implements Serializable {

	private long replyid;
	private long userid;
	private String username;
	private String userimg;
	private String content;
	private String replytime;

	public long getReplyid() {
		return replyid;
	}

	public long getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getUserimg() {
		return userimg;
	}

	public String getContent() {
		return content;
	}

	public String getReplytime() {
		return replytime;
	}
}
