/*
 * Represents a follow relation between the local user and another user, with flag 0 for following,
 * 1 for mutual and 2 for followed-by. It also holds the other user's name and image, implements
 * Serializable and names its table panda_relation.
 */
package cn.mirelia.panda.http.bean;

import java.io.Serializable;

/**
 * 朋友关注功能
 */
public class RequestRelation implements Serializable{

	//数据库表名
	public static final String TABLE = "panda_relation";
	
	/**
	 * 数据库的id
	 */
    private int _id;
	
	//0：关注中  1：共同关注 2：被关注中
	private Integer flag;
	
	//本地用户用户id
	private long local_user_id;
	//两个用户各自用户id
	private long user_id;
	//用户名字
	private String user_name;
	//用户图片
	private String user_img;
	
	/**
	 * flag is a boxed Integer and can be null, and unboxing a null flag into an int throws
	 * NullPointerException.
	 */
	public Integer getFlag() {
		return flag;
	}



	public long getLocal_user_id() {
		return local_user_id;
	}



	public long getUser_id() {
		return user_id;
	}



	public String getUser_img() {
		return user_img;
	}



	public String getUser_name() {
		return user_name;
	}



	/**
	 * _id is the database row id and is separate from both user_id and local_user_id.
	 */
	public int get_id() {
		return _id;
	}



	public void setFlag(Integer flag) {
		this.flag = flag;
	}



	public void setLocal_user_id(long local_user_id) {
		this.local_user_id = local_user_id;
	}



	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}



	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}



	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}



	public void set_id(int _id) {
		this._id = _id;
	}



	/**
	 * _id and local_user_id are left out of the text, so rows for different local users can print
	 * the same.
	 */
	@Override
	public String toString() {
		return "RequestRelation [flag=" + flag + ", user_id=" + user_id
				+ ", user_name=" + user_name + ", user_img=" + user_img + "]";
	}
	
	

}
