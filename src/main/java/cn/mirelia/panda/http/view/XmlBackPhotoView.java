/*
 * Holds an id and a size for a back photo view; the id constructor fixes the size, the getters
 * expose it, and toString lists all three.
 */
package cn.mirelia.panda.http.view;

public final class XmlBackPhotoView extends XmlView{

	private String id;

	private int width;
	private int height;

	public XmlBackPhotoView(){}
	/**
	 * Same fixed 1080 by 1080 size as XmlBackgroundView; the no-argument constructor leaves width
	 * and height at zero.
	 */
	public XmlBackPhotoView(String id){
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
		// The text begins with ImageView, as in XmlBackgroundView.
		return "ImageView [id=" + id
				+ ", width=" + width
				+ ", height=" + height;
	}
}
