package cn.mirelia.panda.ui.view;

import android.support.v4.view.bl;

final class ElementLookPageListener implements bl {

	final ElementLookView view;
	
	ElementLookPageListener(ElementLookView view) {
		this.view = view;
	}

	@Override
	public final void a(int position, float positionOffset) {}

	@Override
	public final void a(int position) {
		view.selectDot(position);
	}

	@Override
	public final void b(int state) {}
}
