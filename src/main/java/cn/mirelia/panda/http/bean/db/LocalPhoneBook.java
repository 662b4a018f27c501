/*
 * One local contact row. Apart from the accessors, the class adds no logic.
 */
package cn.mirelia.panda.http.bean.db;

/**
 * 本地通讯录的一条记录（panda_local_phone_book 表）
 */
public class LocalPhoneBook {

	private long contactId;
	private String username;
	private String userphone;
	//索引字母
	private String firstName;
	//与当前用户的关系，-1 不是熊猫用户
	private int flag;
	/**
	 * Left at 0 when not set, since a long field defaults to 0.
	 */
	private long userid;
	//1 等待上传匹配
	private int isupload;

	public long getContactId() {
		return contactId;
	}

	public String getUsername() {
		return username;
	}

	public String getUserphone() {
		return userphone;
	}

	public String getFirstName() {
		return firstName;
	}

	public int getFlag() {
		return flag;
	}

	public long getUserid() {
		return userid;
	}

	public int getIsupload() {
		return isupload;
	}
}
