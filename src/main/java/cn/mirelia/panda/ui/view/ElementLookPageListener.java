/*
 * Page listener for ElementLookView's pager. It forwards each selected page index to selectDot and
 * leaves the scroll and state callbacks empty.
 */
package cn.mirelia.panda.ui.view;

import android.support.v4.view.ViewPager;

final class ElementLookPageListener implements ViewPager.OnPageChangeListener {

	final ElementLookView view;
	
	ElementLookPageListener(ElementLookView view) {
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
