/*
 * A serializable advertisement bean holding a large and a small image URL plus separate Android
 * and iOS link targets. It extends RequestInfo so it can be passed as an Intent extra, and
 * toString prints all four fields.
 */
package cn.mirelia.panda.http.bean;

import java.io.Serializable;

/**
 * 请求广告
 */
public class RequestSysAd extends RequestInfo implements Serializable{
	/**
	 * SystemAdUi both displays and preloads this URL.
	 */
	private String image_large_url;
	private String image_small_url;
	private String href_android;
	private String href_ios;
	public String getHref_android() {
		return href_android;
	}
	public String getHref_ios() {
		return href_ios;
	}
	public String getImage_large_url() {
		return image_large_url;
	}
	public String getImage_small_url() {
		return image_small_url;
	}
	public void setHref_android(String href_android) {
		this.href_android = href_android;
	}
	public void setHref_ios(String href_ios) {
		this.href_ios = href_ios;
	}
	public void setImage_large_url(String image_large_url) {
		this.image_large_url = image_large_url;
	}
	public void setImage_small_url(String image_small_url) {
		this.image_small_url = image_small_url;
	}
	@Override
	public String toString() {
		return "RequestSysAd [image_large_url=" + image_large_url
				+ ", image_small_url=" + image_small_url + ", href_android="
				+ href_android + ", href_ios=" + href_ios + "]";
	}
	
	
}
