/*
 * Upload reply that adds the image id, kept as a string.
 */
package cn.mirelia.panda.http.bean;

/**
 * 上传图片的返回：图片id
 */
public class RequestUploadImage extends RequestInfo {

	private String id;

	public String getId() {
		return id;
	}
}
