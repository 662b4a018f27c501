/*
 * Holds one page of QQ friend entries: the entry list, a current count and a has-next marker used
 * for paging.
 */
package cn.mirelia.panda.http.bean;

import java.util.List;

public class RequestQqSdkBean {
	private int hasnext;
	private int curnum;
	private List<RequestQqSdk> info;
	public int getCurnum() {
		return curnum;
	}
	public int getHasnext() {
		return hasnext;
	}
	public List<RequestQqSdk> getInfo() {
		return info;
	}
	public void setCurnum(int curnum) {
		this.curnum = curnum;
	}
	public void setHasnext(int hasnext) {
		this.hasnext = hasnext;
	}
	public void setInfo(List<RequestQqSdk> info) {
		this.info = info;
	}
	/**
	 * The info list is printed through its own toString, which calls RequestQqSdk.toString on each
	 * entry. A null list prints as null.
	 */
	@Override
	public String toString() {
		return "RequestSdkBean [hasnext=" + hasnext + ", curnum=" + curnum
				+ ", info=" + info + "]";
	}

}
