/*
 * Latest version info from the server. The version code is kept as a string, so the caller must
 * parse it before comparing numbers.
 */
package cn.mirelia.panda.http.bean.db;

import java.io.Serializable;

/**
 * 最新版本信息
 */
public class RequestPandaVersion implements Serializable {

	//版本号（数字）
	private String versioncode;
	//1 强制更新
	private int is_update;
	private String description;
	//安装包地址
	private String url;

	public String getVersioncode() {
		return versioncode;
	}

	public int getIs_update() {
		return is_update;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}
}
