/*
 * Wraps a single RequestPandaVersion object from the db bean package alongside the shared
 * RequestInfo response fields.
 */
package cn.mirelia.panda.http.bean;

import cn.mirelia.panda.http.bean.db.RequestPandaVersion;

public class RequestPandaVersionBean extends RequestInfo {
	/**
	 * The version is null until setVersion is called.
	 */
	private RequestPandaVersion version;

	public RequestPandaVersion getVersion() {
		return version;
	}

	public void setVersion(RequestPandaVersion version) {
		this.version = version;
	}
}
