/*
 * Value holder for a background view: an id plus width and height, read through final getters and
 * listed by toString.
 */
package cn.mirelia.panda.http.view;

public final class XmlBackgroundView extends XmlView{
	private String id;
	private int width;
	private int height;

	public XmlBackgroundView(){}

	/**
	 * Built from an id, the view always gets a fixed 1080 by 1080 size; the no-argument
	 * constructor leaves both at zero.
	 */
	public XmlBackgroundView(String id){
		this.id = id;
		this.width = 1080;
		this.height = 1080;
	}

	public final String getId() {
		return id;
	}
	public final int getWidth() {
		return width;
	}
	public final int getHeight() {
		return height;
	}
	@Override
	public final String toString() {
		// The text begins with ImageView, the same prefix XmlBackPhotoView uses.
		return "ImageView [id=" + id + ", width=" + width
				+ ", height=" + height;
	}
}
