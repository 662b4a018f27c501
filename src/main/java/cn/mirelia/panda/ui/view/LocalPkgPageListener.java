package cn.mirelia.panda.ui.view;

import android.support.v4.view.bl;
import android.util.Log;

final class LocalPkgPageListener implements bl {
	LocalPkgPageListener(LocalPkgView localPkgView) {
	this.pkgView = localPkgView;
	}

	public final void a(int i) {
		pkgView.currentIndex = i;
		Log.d("PkgDownView",new StringBuilder(String.valueOf(pkgView.currentIndex)).toString());
		pkgView.selectPage(i);
	}

	public final void a(int i, float f) {
	}

	public final void b(int i) {
	}

	final LocalPkgView pkgView;
}
