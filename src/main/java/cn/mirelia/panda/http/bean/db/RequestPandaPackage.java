/*
 * Material package record. It holds the download URL, the element counts per category, and
 * thumbnail URLs in two forms. The lists are for use in code. The | joined strings are for the
 * database row, so code that changes one form must update the other. isDown, downtime and singler
 * track local download and detail state. The three-argument constructor fills only the id and
 * names, so the counts read as 0, the lists and strings as null, and isDown and singler as 0.
 */
package cn.mirelia.panda.http.bean.db;

import java.io.Serializable;
import java.util.List;

/**
 * 素材包（panda_package 表）
 */
public class RequestPandaPackage implements Serializable {

	private long packageId; //包id
	private String packageName; //文件夹名
	private String packageTitle;
	private String packageDesc;
	private String packageSize; //大小（M）
	private String packageImageUrl;
	private String packageLargeimgUrl;
	private String packageUrl1080; //zip 下载地址
	private int element_cj_num;
	private int element_js_num;
	private int element_dj_num;
	private int element_db_num;
	/**
	 * The lists and the joined strings below are separate fields, so setting one does not update
	 * the other.
	 */
	private List<String> cjlist; //缩略图地址
	private List<String> jslist;
	private List<String> djlist;
	private List<String> dblist;
	private String cjStrs; //缩略图地址用 | 连接，存入数据库
	private String jsStrs;
	private String djStrs;
	private String dbStrs;
	/**
	 * isDown and downtime are set together when a download finishes.
	 */
	private int isDown; //1 已下载
	private long downtime; //下载时间
	private int singler; //1 已取得详情
	/**
	 * Has a setter and getter but is not used anywhere else in this class.
	 */
	private boolean updatePackage;
	/**
	 * This field has no getter or setter in this class.
	 */
	private int packagesort; //排序

	public RequestPandaPackage() {
	}

	/**
	 * For building a placeholder from known id and names. Every other field keeps its default.
	 */
	public RequestPandaPackage(long packageId, String packageName, String packageTitle) {
		this.packageId = packageId;
		this.packageName = packageName;
		this.packageTitle = packageTitle;
	}

	public long getPackageId() {
		return packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageTitle() {
		return packageTitle;
	}

	public void setPackageTitle(String packageTitle) {
		this.packageTitle = packageTitle;
	}

	public String getPackageDesc() {
		return packageDesc;
	}

	public String getPackageSize() {
		return packageSize;
	}

	public String getPackageImageUrl() {
		return packageImageUrl;
	}

	public String getPackageLargeimgUrl() {
		return packageLargeimgUrl;
	}

	public String getPackageUrl1080() {
		return packageUrl1080;
	}

	public int getElement_cj_num() {
		return element_cj_num;
	}

	public int getElement_js_num() {
		return element_js_num;
	}

	public int getElement_dj_num() {
		return element_dj_num;
	}

	public int getElement_db_num() {
		return element_db_num;
	}

	public List<String> getCjlist() {
		return cjlist;
	}

	public void setCjlist(List<String> cjlist) {
		this.cjlist = cjlist;
	}

	public List<String> getJslist() {
		return jslist;
	}

	public void setJslist(List<String> jslist) {
		this.jslist = jslist;
	}

	public List<String> getDjlist() {
		return djlist;
	}

	public void setDjlist(List<String> djlist) {
		this.djlist = djlist;
	}

	public List<String> getDblist() {
		return dblist;
	}

	public void setDblist(List<String> dblist) {
		this.dblist = dblist;
	}

	public String getCjStrs() {
		return cjStrs;
	}

	public void setCjStrs(String cjStrs) {
		this.cjStrs = cjStrs;
	}

	public String getJsStrs() {
		return jsStrs;
	}

	public void setJsStrs(String jsStrs) {
		this.jsStrs = jsStrs;
	}

	public String getDjStrs() {
		return djStrs;
	}

	public void setDjStrs(String djStrs) {
		this.djStrs = djStrs;
	}

	public String getDbStrs() {
		return dbStrs;
	}

	public void setDbStrs(String dbStrs) {
		this.dbStrs = dbStrs;
	}

	public int getIsDown() {
		return isDown;
	}

	public void setIsDown(int isDown) {
		this.isDown = isDown;
	}

	public long getDowntime() {
		return downtime;
	}

	public void setDowntime(long downtime) {
		this.downtime = downtime;
	}

	public int getSingler() {
		return singler;
	}

	public void setSingler(int singler) {
		this.singler = singler;
	}

	public boolean isUpdatePackage() {
		return updatePackage;
	}

	public void setUpdatePackage(boolean updatePackage) {
		this.updatePackage = updatePackage;
	}
}
