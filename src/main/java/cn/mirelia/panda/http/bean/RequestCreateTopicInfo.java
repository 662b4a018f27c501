/*
 * Response to topic creation that adds the new topic id and the user's topic count to the
 * RequestInfo fields; both read 0 until set.
 */
package cn.mirelia.panda.http.bean;

public class RequestCreateTopicInfo extends RequestInfo{
	
	private int userTopicNum;
	private long topicid;

	public long getTopicid() {
		return topicid;
	}

	public int getUserTopicNum() {
		return userTopicNum;
	}

	public void setTopicid(long topicid) {
		this.topicid = topicid;
	}

	public void setUserTopicNum(int userTopicNum) {
		this.userTopicNum = userTopicNum;
	}
	
	

}
