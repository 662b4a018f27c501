/*
 * Holds one image item of a layout: its id, size, rotation, scale, layer, sort index and offsets,
 * on top of the position and depth kept by XmlView. Callers fill it through setters, and describe
 * and toString flatten a chosen subset of the fields into text.
 */
package cn.mirelia.panda.http.view;

public final class XmlImageView extends XmlView {
	private String id;
	private int width;
	private int height;
	private float degree;
	private float scale;
	private int layer;
	private int sortIndex;
	private float offsetX;
	private float offsetY;

	public final float getScale() {
		return scale;
	}
	public final void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
	public final void setId(String id) {
		this.id = id;
	}
	public final String getId() {
		return id;
	}

	public final void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}
	public final void setHeight(int height) {
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}
	public final void setScale(float scale) {
		this.scale = scale;
	}
	public final void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public final int getHeight() {
		return height;
	}

	public final void setDegree(float degree) {
		this.degree = degree;
	}

	public final void setLayer(int layer) {
		this.layer = layer;
	}

	public final float getDegree() {
		return degree;
	}
	@Override
	public final String describe(){
		// Joins id, degree, scale, both offsets and depth with slashes after an "image + " prefix,
		// so id a1, degree 0, scale 1, zero offsets and depth 2 give image + a1/0.0/1.0/0.0/0.0/2.
		// Width, height, layer and sortIndex are left out.
		return "image + " + this.id + "/" + this.degree + "/" + this.scale + "/" +
				this.offsetX + "/" + this.offsetY + "/" + this.getDepth();
	}

	public final int getSortIndex() {
		return sortIndex;
	}
	public final int getLayer() {
		return layer;
	}

	@Override
	public final String toString() {
		// Shows size, rotation, scale and the inherited x, y and z; offsets, layer, sortIndex and
		// depth are not shown.
		return "XmlImageView [id=" + id + ", width=" + width
				+ ", height=" + height + ", degree=" + degree +
				", scale=" + scale + ", getX()=" + this.getX() + ", getY()=" + this.getY() + ", getZ()=" +
				this.getZ() + "]";
	}
}
