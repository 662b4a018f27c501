/*
 * Response wrapping a list of RequestPandaPackage entries from the db bean package.
 */
package cn.mirelia.panda.http.bean;

import cn.mirelia.panda.http.bean.db.RequestPandaPackage;

import java.util.List;

public class RequestPackage extends RequestInfo {

	private List<RequestPandaPackage> list;

	public List<RequestPandaPackage> getList() {
		return list;
	}

	public void setList(List<RequestPandaPackage> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "RequestPackage [list=" + (list != null ? list.size() : null) + ", getCode()="
				+ getCode() + ", getDesc()=" + getDesc() + "]";
	}

}
