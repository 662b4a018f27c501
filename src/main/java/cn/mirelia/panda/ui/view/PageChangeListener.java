/*
 * Pager listener that reacts only to a finished page change, moving PindaPkgView's indicator dot
 * to the new position; scroll events are ignored.
 */
package cn.mirelia.panda.ui.view;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final PindaPkgView view;

	PageChangeListener(PindaPkgView view) {
		this.view = view;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {
		view.selectDot(position);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}
}
