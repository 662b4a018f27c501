/*
 * Installs a new element list on PinDaUi: stores it, builds a fresh ImageListAdapter over the same
 * list and sets it on the gallery, so it must run on the main thread.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.model.LabeledCode;
import cn.mirelia.panda.ui.adapter.ImageListAdapter;

import java.util.List;

final class PandaListRunnable implements Runnable {
	PandaListRunnable(PinDaUi ui, List<LabeledCode> list) {
		this.ui = ui;
		this.list = list;
	}

	final PinDaUi ui;

	private final List<LabeledCode> list;

	@Override
	public final void run() {
		ui.pindaList = this.list;
		ui.elementAdapter = new ImageListAdapter(ui.activity, this.list);
		ui.imageGalleryView.setAdapter(ui.elementAdapter);
	}
}
