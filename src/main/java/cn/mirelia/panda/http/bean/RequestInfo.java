/*
 * Base of the reply beans. Subclasses add their payload on top of code and desc, which have
 * getters only.
 */
package cn.mirelia.panda.http.bean;

import java.io.Serializable;

/**
 * 所有接口返回的基础信息：code（"100000" 为成功）与 desc
 */
public class RequestInfo implements Serializable {

	private String code;
	private String desc;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
