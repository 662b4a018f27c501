/*
 * Carries the server address and the user image address alongside the shared RequestInfo fields.
 * Both are plain strings that are set and read without checks.
 */
package cn.mirelia.panda.http.bean;

//系统服务器url地址
public class RequestPandaServerBean extends RequestInfo{
	//用户图片地址
	private String image_address;
	//服务器地址
	private String server_address;
	public String getImage_address() {
		return image_address;
	}
	public String getServer_address() {
		return server_address;
	}
	public void setImage_address(String image_address) {
		this.image_address = image_address;
	}
	public void setServer_address(String server_address) {
		this.server_address = server_address;
	}
	
}
