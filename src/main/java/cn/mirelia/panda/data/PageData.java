/*
 * Plain holder for a draft page: each setter stores its value as given, with no checks, and each
 * getter returns it. Lists are kept by reference, so changes made through a returned list show up
 * in the holder.
 */
package cn.mirelia.panda.data;

import cn.mirelia.panda.http.view.XmlView;

import java.io.Serializable;
import java.util.List;

/**
 * The composer's draft: the scene file (primary path), the photo (secondary path), the canvas size,
 * padding and image size, the saved view lines and the views placed on the canvas.
 */
public final class PageData implements Serializable, Comparable
{
	private int canvasHeight;
	private int canvasWidth;
	private int padding;
	private List<String> savedViews;
	private String secondaryPath;
	private int imageSize;
	private List<XmlView> items;
	private String primaryPath;

	public final List<String> getSavedViews()
	{
		return savedViews;
	}

	public final void setPadding(int padding)
	{
		this.padding = padding;
	}

	public final void setPrimaryPath(String path)
	{
		primaryPath = path;
	}

	public final void setSavedViews(List<String> list)
	{
		savedViews = list;
	}

	public final int getPadding()
	{
		return padding;
	}

	public final void setCanvasWidth(int width)
	{
		canvasWidth = width;
	}

	public final void setSecondaryPath(String path)
	{
		secondaryPath = path;
	}

	public final void setItems(List<XmlView> list)
	{
		items = list;
	}

	public final List<XmlView> getItems()
	{
		return items;
	}

	public final void setCanvasHeight(int height)
	{
		canvasHeight = height;
	}

	/**
	 * Returns 0 for any argument, so every pair of PageData objects compares as equal and a sort
	 * leaves them in their existing order.
	 */
	public final int compareTo(Object another)
	{
		return 0;
	}

	public final String getPrimaryPath()
	{
		return primaryPath;
	}

	public final void setImageSize(int size)
	{
		imageSize = size;
	}

	public final String getSecondaryPath()
	{
		return secondaryPath;
	}

	public final int getCanvasWidth()
	{
		return canvasWidth;
	}

	public final int getCanvasHeight()
	{
		return canvasHeight;
	}

	public final int getImageSize()
	{
		return imageSize;
	}
}
