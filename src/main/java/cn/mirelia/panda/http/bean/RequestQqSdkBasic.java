/*
 * Outer holder whose only field is the data object carrying one page of QQ friends.
 */
package cn.mirelia.panda.http.bean;

public class RequestQqSdkBasic {
	private RequestQqSdkBean data;

	public RequestQqSdkBean getData() {
		return data;
	}

	public void setData(RequestQqSdkBean data) {
		this.data = data;
	}
	
}
