/*
 * Rebuilds ui.elements off the main thread from the files ZipFileUtil lists for this type in
 * ui.folderName, then has ElementLookUi.splitPages page them. Types 1 and 4 first get a
 * placeholder entry, which ElementAdapter draws from an asset rather than a file.
 */
package cn.mirelia.panda.ui;

import com.util.ListUtils;

import cn.mirelia.panda.cache.ZipFileUtil;
import cn.mirelia.panda.model.LabeledCode;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class ElementLoadThread extends Thread
{
	ElementLoadThread(ElementLookUi ui, int type) {
		this.ui = ui;

		this.type = type;
	}

	final ElementLookUi ui;

	private final int type;

	@Override
	public final void run()
	{
		List files = ZipFileUtil.filterFilesByType(this.type, ui.folderName);
		// Clearing keeps the list object ui.elements points to, so each run replaces the earlier
		// contents instead of appending to them.
		if (!ListUtils.isEmpty(ui.elements))
		{
			ui.elements.clear();
		}
		if (this.type == 1)
		{
			LabeledCode item = new LabeledCode(this.type, "xiangji");
			ui.elements.add(item);
		}
		if (this.type == 4)
		{
			LabeledCode item = new LabeledCode(this.type, "wenzi");
			ui.elements.add(item);
		}
		// An empty or missing folder gives null, which adds nothing.
		Iterator iterator = files == null ? Collections.emptyIterator() : files.iterator();
		while (iterator.hasNext())
		{
			File file = (File)iterator.next();
			LabeledCode item = new LabeledCode(this.type, file.getPath());
			ui.elements.add(item);
		}
		ElementLookUi.splitPages(ui, ui.elements);
	}
}
