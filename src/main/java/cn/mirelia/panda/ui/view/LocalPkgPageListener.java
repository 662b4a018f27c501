/*
 * Keeps a LocalPkgView's currentIndex in step with the ViewPager: on each page selection it stores
 * and logs the new index, then calls selectPage. Scroll callbacks are ignored.
 */
package cn.mirelia.panda.ui.view;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class LocalPkgPageListener implements ViewPager.OnPageChangeListener {
	LocalPkgPageListener(LocalPkgView localPkgView) {
	this.pkgView = localPkgView;
	}

	public final void onPageSelected(int i) {
		pkgView.currentIndex = i;
		Log.d("PkgDownView",String.valueOf(pkgView.currentIndex));
		pkgView.selectPage(i);
	}

	public final void onPageScrolled(int i, float f, int positionOffsetPixels) {
	}

	public final void onPageScrollStateChanged(int i) {
	}

	final LocalPkgView pkgView;
}
