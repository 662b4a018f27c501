/*
 * Models one QQ friend entry: nickname, avatar, sex, follow state, fan count, openid and a
 * next-page marker. It also holds a local selection flag and the matched panda user id.
 */
package cn.mirelia.panda.http.bean;

public class RequestQqSdk {
	private String nick;//微博呢称
	private String head; //头像地址
	private int sex; //性别 1男 0女
	private int state; //是否该用户关注当前登录者
	private long fansnum; //粉丝数
	private String openid; //QQ openid
	private int hasnext;// 有无下一页
	//是否选择  -1没有选择  1选择
	private int flag = -1;
	//对应的熊猫用户id，服务器匹配后填入
	private long userid;
	/**
	 * userid stays 0 until it is set, so a new instance reads 0 before the server-side match
	 * described in the field comment is stored.
	 */
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public long getFansnum() {
		return fansnum;
	}
	/**
	 * The field initializer starts flag at -1, the not-selected value, and setFlag(1) marks the
	 * entry as selected.
	 */
	public int getFlag() {
		return flag;
	}
	public int getHasnext() {
		return hasnext;
	}
	public String getHead() {
		return head;
	}
	public String getNick() {
		return nick;
	}
	public String getOpenid() {
		return openid;
	}
	public int getSex() {
		return sex;
	}
	public int getState() {
		return state;
	}
	public void setFansnum(long fansnum) {
		this.fansnum = fansnum;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setHasnext(int hasnext) {
		this.hasnext = hasnext;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setState(int state) {
		this.state = state;
	}
	/**
	 * Only nick, head and state appear in the text, and the label reads RequestSdk rather than the
	 * class name.
	 */
	@Override
	public String toString() {
		return "RequestSdk [nick=" + nick + ", head=" + head + ", state="
				+ state + "]";
	}
}
