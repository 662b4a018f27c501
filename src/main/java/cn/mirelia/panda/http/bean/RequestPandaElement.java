/*
 * Describes one content element by its type, flag, id, image url, title and owning package id. The
 * commented codes cover text, mentions, topics, links, stickers, images, audio and video.
 */
package cn.mirelia.panda.http.bean;

public class RequestPandaElement {
	//表情类型：1：表情 2：图片 3：音频 4：视频 5:表情包
	private int elementFlag;
	//每个元素的id
	private Long elementId;
	//在表情或者图片的时候为资源地址名字，在音频视频等情况为空
	private String elementImageUrl;
	//视频音频等时候的名字
	private String elementTitle;
	//元素类型：1：文字、2：@好友、3：#话题、4：url、5：表情包、6：图片、7：音频、8：视频
	private int elementType;
	//该元素属于哪个package
	private Long packageId;
	/**
	 * elementFlag and elementType are plain ints with no range check, so values outside the
	 * commented codes pass through unchanged.
	 */
	public int getElementFlag() {
		return elementFlag;
	}
	/**
	 * elementId and packageId are boxed Long values, so they can be null, and unboxing a null one
	 * into a long throws NullPointerException.
	 */
	public Long getElementId() {
		return elementId;
	}
	public String getElementImageUrl() {
		return elementImageUrl;
	}
	public String getElementTitle() {
		return elementTitle;
	}
	public int getElementType() {
		return elementType;
	}
	public Long getPackageId() {
		return packageId;
	}
	public void setElementFlag(int elementFlag) {
		this.elementFlag = elementFlag;
	}
	public void setElementId(Long elementId) {
		this.elementId = elementId;
	}
	public void setElementImageUrl(String elementImageUrl) {
		this.elementImageUrl = elementImageUrl;
	}
	public void setElementTitle(String elementTitle) {
		this.elementTitle = elementTitle;
	}
	public void setElementType(int elementType) {
		this.elementType = elementType;
	}
	public void setPackageId(Long packageId) {
		this.packageId = packageId;
	}
	
}
