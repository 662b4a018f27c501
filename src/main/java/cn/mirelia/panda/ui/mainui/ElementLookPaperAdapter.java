/*
 * Supplies ViewPager pages from a list of LabeledCode lists while building at most three
 * ElementLookViewPaperItem views and reusing them. instantiateItem picks a view by position modulo
 * three, rebinds it to the requested page with setItems and returns it. Because the returned
 * object is the view itself, isViewFromObject compares by identity.
 */
package cn.mirelia.panda.ui.mainui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.mirelia.panda.model.LabeledCode;

import java.util.HashMap;
import java.util.List;

public final class ElementLookPaperAdapter extends PagerAdapter {
	private Context context;
	private List<List<LabeledCode>> pages;
	private HashMap<Integer, ElementLookViewPaperItem> itemCache;

	public ElementLookPaperAdapter(Context context,
			List<List<LabeledCode>> pages) {
		this.context = context;
		this.pages = pages;
		itemCache = new HashMap<Integer, ElementLookViewPaperItem>();
	}

	@Override
	public final int getCount() {
		// A null list gives zero pages.
		return pages == null ? 0 : pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		ElementLookViewPaperItem item;
		List<LabeledCode> page = pages.get(position);
		// Key is position % 3, so position 4 reuses the view made for position 1 and shows page 4
		// in it.
		if (itemCache.containsKey(position % 3)) {
			item = itemCache.get(position % 3);
			item.setItems(page);
			Log.d("ElementLookViewPaperAdapter:", "old item");
		} else {
			item = new ElementLookViewPaperItem(context);
			item.setItems(page);
			itemCache.put(position % 3, item);
			// Only a newly built item is added to the container; a reused one is already there
			// because destroyItem removes nothing.
			container.addView(item);
			Log.d("ElementLookViewPaperAdapter:", "new item");
		}
		return item;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
