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

	private TextView headerView2;
	private int headerWidth2, headerHeight2;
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
		if (headerView2 != null && headerVisible)
		{
			drawChild(g, headerView2, getDrawingTime());
		}
	}

	@Override
	protected void onMeasure(int wSpec, int hSpec)
	{
		super.onMeasure(wSpec, hSpec);
		if (headerView2 != null)
		{
			measureChild(headerView2, wSpec, hSpec);
			headerWidth2 = headerView2.getMeasuredWidth();
			headerHeight2 = headerView2.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		List<?> items = getItems();
		if (headerView2 != null && !ListUtils.isEmpty(items))
		{
			Object item = items.get(firstVisibleItem);
			if (item instanceof ListItem)
			{
				ListItem itm = (ListItem) item;
				ListItem nextItem = null;
				int ksec = firstVisibleItem + 1;
				if (ksec < totalItemCount)
				{
					nextItem = (ListItem) getItems().get(ksec);
				}
				String tag = itm.text.toUpperCase();
				headerView2.setText(tag);
				View initv = this.getChildAt(0);
				View secv = this.getChildAt(1);
				if (initv == null || secv == null)
				{
					return;
				}
				if (nextItem != null && (firstVisibleItem != 0 || initv.getTop() != 0))
				{
					if (nextItem.type == 1)
					{
						// push the pinned header up as the next group's header arrives
						int top = 0;
						int secTop = secv.getTop();
						if (secTop < headerHeight2)
						{
							top = secTop - headerHeight2;
						}
						if (headerView2.getTop() != top)
						{
							headerVisible = true;
							headerView2.layout(0, top, headerWidth2, top + headerHeight2);
						}
					} else
					{
						int top = initv.getTop();
						if (top != 0)
						{
							headerVisible = true;
							headerView2.layout(0, 0, headerWidth2, 0 + headerHeight2);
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
