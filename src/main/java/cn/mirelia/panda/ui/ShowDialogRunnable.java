/*
 * Shows a ToastDialog for ui.imagePath, unless ui is already finishing and its window can no
 * longer host a dialog.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.dialog.ToastDialog;

final class ShowDialogRunnable implements Runnable
{
	ShowDialogRunnable(CartoonCmUi ui) {
		this.ui = ui;

	}

	final CartoonCmUi ui;

	@Override
	public final void run()
	{
		if (!ui.isFinishing())
		{
			ToastDialog dialog = new ToastDialog(ui.activity, ui.imagePath);
			dialog.show();
		}
	}
}
