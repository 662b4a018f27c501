/*
 * A deletion notice: the topic id plus a reply id. Both are read-only.
 */
package cn.mirelia.panda.http.bean.db;

/**
 * 服务器上已删除的话题或评论（reply_id 不为 0），本地的相关缓存随之清除
 */
public class RequestPandaCenterDel {

	private long topic_id;
	private long reply_id;

	public long getTopic_id() {
		return topic_id;
	}

	public long getReply_id() {
		return reply_id;
	}
}
