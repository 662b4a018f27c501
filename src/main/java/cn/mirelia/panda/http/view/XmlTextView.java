/*
 * Holds one text item of a layout: the text, its id, size, rotation, scale, offsets, layer and
 * sort index, and its font name, size and color, plus the position and depth from XmlView.
 * PublishThread uploads each item's text and writes the id the server returns back through setId,
 * so that id only exists after a successful upload.
 */
package cn.mirelia.panda.http.view;

public final class XmlTextView extends XmlView {
	private String id;
	private int width;
	private int height;
	private float degree;
	private float scale;
	private String text;
	private int layer;
	private int sortIndex;
	private float offsetX;
	private float offsetY;
	private String fontName;
	private int fontSize;
	private int color;

	public final String getText() {
		return text;
	}
	public final void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}
	public final void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	public final void setFontName(String fontName) {
		this.fontName = fontName;
	}
	public final float getScale() {
		return scale;
	}
	public final void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}
	public final void setColor(int color) {
		this.color = color;
	}
	public final void setText(String text) {
		this.text = text;
	}
	public final String getId() {
		return id;
	}
	public final void setScale(float scale) {
		this.scale = scale;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
	public final void setId(String id) {
		this.id = id;
	}
	public final int getWidth() {
		return width;
	}
	public final void setDegree(float degree) {
		this.degree = degree;
	}
	public final void setHeight(int height) {
		this.height = height;
	}
	public final int getHeight() {
		return height;
	}
	public final void setLayer(int layer) {
		this.layer = layer;
	}
	@Override
	public final String describe(){
		// Follows the image form and then adds font size, color and font name in that order, so
		// depth 1 and font size 14 give text +
		// id/degree/scale/offsetX/offsetY/1/14/color/fontName. A null id or font name prints as
		// null.
		return "text + " + this.id + "/" + this.degree + "/" + this.scale + "/" +
				this.offsetX + "/" + this.offsetY + "/" + this.getDepth() + "/" + this.fontSize + "/" +
				this.color + "/" + this.fontName;
	}

	public final void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
	public final float getDegree() {
		return degree;
	}
	public final int getLayer() {
		return layer;
	}

	public final int getSortIndex() {
		return sortIndex;
	}

	@Override
	public final String toString() {
		return "XmlImageView [id=" + id + ", width=" + width
				+ ", height=" + height + ", degree=" + degree +
				", scale=" + scale + ", getX()=" + this.getX() + ", getY()=" + this.getY() + ", getZ()=" +
				this.getZ() + "]";
	}
}
