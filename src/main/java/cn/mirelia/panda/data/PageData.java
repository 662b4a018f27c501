package cn.mirelia.panda.data;

import cn.mirelia.panda.http.view.XmlView;

import java.io.Serializable;
import java.util.List;

/**
 * Plain holder for one page of a listing: its position, page size, total count, page links, title
 * and the views shown on it.
 */
public final class PageData implements Serializable, Comparable
{
	private int page;
	private int count;
	private int pageSize;
	private List<String> pages;
	private String url;
	private int index;
	private List<XmlView> items;
	private String title;

	public final List<String> getPages()
	{
		return pages;
	}

	public final void setPageSize(int pageSize1)
	{
		pageSize = pageSize1;
	}

	public final void setTitle(String s)
	{
		title = s;
	}

	public final void setPages(List<String> list)
	{
		pages = list;
	}

	public final int getPageSize()
	{
		return pageSize;
	}

	public final void setCount(int i)
	{
		count = i;
	}

	public final void setUrl(String s)
	{
		url = s;
	}

	public final void setItems(List<XmlView> list)
	{
		items = list;
	}

	public final List<XmlView> getItems()
	{
		return items;
	}

	public final void setPage(int i)
	{
		page = i;
	}

	/**
	 * Every instance compares equal to every other, so a stable sort keeps PageData items in their
	 * existing order.
	 */
	public final int compareTo(Object another)
	{
		return 0;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setIndex(int i)
	{
		index = i;
	}

	public final String getUrl()
	{
		return url;
	}

	public final int getCount()
	{
		return count;
	}

	public final int getPage()
	{
		return page;
	}

	public final int getIndex()
	{
		return index;
	}
}
