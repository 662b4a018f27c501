/*
 * Feeds a ViewPager with pages of RequestPandaPackage lists, keeping at most three
 * LocalPkgPaperItem views keyed by position modulo three. instantiateItem either rebinds a cached
 * view through setPackages or builds, caches and adds a new one. destroyItem leaves views in
 * place, so cached views stay attached. refresh walks the same cache, so only pages built so far
 * are redrawn.
 */
package cn.mirelia.panda.ui.mainui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.mirelia.panda.http.bean.db.RequestPandaPackage;

import java.util.HashMap;
import java.util.List;

public final class LocalPkgPaperAdapter extends PagerAdapter {
	private Context context;
	private List<List<RequestPandaPackage>> packageLists;
	/**
	 * Holds up to three entries, keys 0, 1 and 2; position 5 maps to key 2.
	 */
	public HashMap<Integer, LocalPkgPaperItem> itemCache;

	public LocalPkgPaperAdapter(Context context,
			List<List<RequestPandaPackage>> packageLists) {
		this.context = context;
		this.packageLists = packageLists;
		itemCache = new HashMap<Integer, LocalPkgPaperItem>();
	}

	@Override
	public final int getCount() {
		return packageLists == null ? 0 : packageLists.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		LocalPkgPaperItem item;
		List<RequestPandaPackage> packageList = packageLists.get(position);
		if (itemCache.containsKey(position % 3)) {
			item = itemCache.get(position % 3);
			item.setPackages(packageList);
		} else {
			item = new LocalPkgPaperItem(context);
			item.setPackages(packageList);
			itemCache.put(position % 3, item);
			container.addView(item);
		}
		return item;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
	}

	/**
	 * Rebinds the tiles of every cached page, so a change of edit mode shows at once.
	 */
	public final void refresh() {
		for (LocalPkgPaperItem item : itemCache.values()) {
			item.refresh();
		}
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
