/*
 * List view that turns a flat list of tagged items into groups by inserting a header item before
 * each run of equal texts. It draws a pinned header over its rows. On each scroll the header takes
 * the upper-cased text of the first visible item and is pushed up as the next group's header
 * arrives. It is hidden when the list rests exactly at its top.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseGroupListView extends BasicListView
{

	private TextView pinnedHeader;
	private int pinnedHeaderWidth, pinnedHeaderHeight;
	private boolean headerVisible = false;

	public BaseGroupListView(Context context)
	{
		super(context);
	}

	public BaseGroupListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setGroupedData(ListItemCollection data)
	{
		List<ListItem> hdata = new ArrayList<ListItem>();
		List<ListItem> items = data.getItems();
		int icount = items.size();
		// preTag starts null, so the first item always opens a group. A null item text throws in
		// equals.
		String preTag = null;
		for (int i = 0; i < icount; i++)
		{
			ListItem itm = items.get(i);
			String tag = itm.text;
			// a header entry starts each new group
			if (!tag.equals(preTag))
			{
				preTag = tag;
				ListItem header = new ListItem(tag);
				hdata.add(header);
			}
			// Only type 0 items are kept, but other items still open a header when their text
			// changes. E.g. type 0 texts A, A, B yield header A, A, A, header B, B. Equal texts
			// that are not adjacent form separate groups.
			if (itm.type == 0)
			{
				hdata.add(itm);
			}
		}
		setItems(hdata);
	}

	@Override
	protected void dispatchDraw(Canvas g)
	{
		super.dispatchDraw(g);
		if (pinnedHeader != null && headerVisible)
		{
			drawChild(g, pinnedHeader, getDrawingTime());
		}
	}

	@Override
	protected void onMeasure(int wSpec, int hSpec)
	{
		super.onMeasure(wSpec, hSpec);
		if (pinnedHeader != null)
		{
			// The pinned header is not a list child, so it is measured here with the list's own
			// specs. Its size is cached for the layout calls in onScroll.
			measureChild(pinnedHeader, wSpec, hSpec);
			pinnedHeaderWidth = pinnedHeader.getMeasuredWidth();
			pinnedHeaderHeight = pinnedHeader.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		List<?> items = getItems();
		if (pinnedHeader != null && !ListUtils.isEmpty(items))
		{
			// firstVisibleItem is used directly as an index into items, which matches the adapter
			// positions only when the list has no header views.
			Object item = items.get(firstVisibleItem);
			if (item instanceof ListItem)
			{
				ListItem itm = (ListItem) item;
				ListItem nextItem = null;
				int ksec = firstVisibleItem + 1;
				if (ksec < totalItemCount)
				{
					// This cast requires every entry in items to be a ListItem.
					nextItem = (ListItem) getItems().get(ksec);
				}
				String tag = itm.text.toUpperCase();
				pinnedHeader.setText(tag);
				View initv = this.getChildAt(0);
				View secv = this.getChildAt(1);
				if (initv == null || secv == null)
				{
					return;
				}
				// The header is hidden when the list sits exactly at its top, or when the first
				// visible item is the last one.
				if (nextItem != null && (firstVisibleItem != 0 || initv.getTop() != 0))
				{
					if (nextItem.type == 1)
					{
						// push the pinned header up as the next group's header arrives
						int top = 0;
						int secTop = secv.getTop();
						// E.g. a height of 40 and a secTop of 25 give a top of -15, shifting the
						// header 15 px up. At a secTop of 40 or more, it stays at 0.
						if (secTop < pinnedHeaderHeight)
						{
							top = secTop - pinnedHeaderHeight;
						}
						// The header is laid out again only when its position actually changes.
						if (pinnedHeader.getTop() != top)
						{
							headerVisible = true;
							pinnedHeader.layout(0, top, pinnedHeaderWidth, top + pinnedHeaderHeight);
						}
					} else
					{
						int top = initv.getTop();
						// The header is put back at 0 only when the first row is partly scrolled
						// off.
						if (top != 0)
						{
							headerVisible = true;
							pinnedHeader.layout(0, 0, pinnedHeaderWidth, 0 + pinnedHeaderHeight);
						}
					}
				} else
				{
					headerVisible = false;
				}
			}
		}
	}
}
