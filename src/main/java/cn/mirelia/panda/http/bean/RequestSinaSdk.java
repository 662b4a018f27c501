/*
 * One Weibo friend: id, nickname and avatar from Weibo, plus a local selection flag and a matched
 * panda user id.
 */
package cn.mirelia.panda.http.bean;

/**
 * 一个微博好友
 */
public class RequestSinaSdk {

	private long id;
	private String screen_name; //微博昵称
	private String profile_image_url; //头像地址
	//是否选择  -1没有选择  1选择
	private Integer flag = -1;
	//对应的熊猫用户id，服务器匹配后填入
	private long userid;

	public long getId() {
		return id;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	/**
	 * Left at 0 until setUserid is called, since a long field defaults to 0.
	 */
	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}
}
