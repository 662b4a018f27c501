/*
 * Builds the element list for one type: a fixed entry first for types 1 and 4, then one entry per
 * file found in the selected package, handed to updatePandaList from this thread.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.ZipFileUtil;
import cn.mirelia.panda.model.LabeledCode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the elements of one type in the selected package on a background thread, then hands them
 * to the strip.
 */
final class PinDaLoadThread extends Thread {
	PinDaLoadThread(PinDaUi ui, int which) {
		this.ui = ui;
		this.which = which;
	}

	final PinDaUi ui;

	private final int which;

	@Override
	public final void run() {
		// selectedPackage is read once when run starts, so a later change does not affect this
		// load.
		List<File> files = ZipFileUtil.filterFilesByType(this.which, ui.selectedPackage);
		List<LabeledCode> list = new ArrayList<LabeledCode>();
		// Scenes start with the camera, texts with the text entry.
		if (this.which == 1) {
			list.add(new LabeledCode(this.which, "xiangji"));
		}
		if (this.which == 4) {
			list.add(new LabeledCode(this.which, "wenzi"));
		}
		// A null file list still yields the fixed entry; for example, type 1 then gives a list
		// holding only the camera entry.
		if (files != null) {
			for (File file : files) {
				list.add(new LabeledCode(this.which, file.getPath()));
			}
		}
		ui.updatePandaList(list);
	}
}
