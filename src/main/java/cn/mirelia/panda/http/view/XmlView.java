/*
 * Base class for layout items. It keeps the integer x, y and z position and the depth that image
 * and text items share, and it is Serializable.
 */
package cn.mirelia.panda.http.view;

import java.io.Serializable;

public class XmlView implements Serializable  {
	private  int x;
	private  int y;
	private  int z;
	private int depth;
	/**
	 * Returns an empty string here. Subclasses override it with their own slash-separated summary.
	 */
	public String describe(){
		return "";
	}
	public final void setDepth(int depth) {
		this.depth = depth;
	}
	public final void setX(int x) {
		this.x = x;
	}
	public final void setY(int y) {
		this.y = y;
	}
	public final int getDepth() {
		return depth;
	}
	public final void setZ(int z) {
		this.z = z;
	}
	public final int getX() {
		return x;
	}
	public final int getY() {
		return y;
	}
	public final int getZ() {
		return z;
	}
	@Override
	public String toString() {
		return "XmlView [x=" + x + ", y=" + y + ", z=" + z + "]";
	}
}
