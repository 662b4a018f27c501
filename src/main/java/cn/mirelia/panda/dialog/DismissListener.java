/*
 * Click listener that only dismisses its DownloadPkgDialog; that dialog attaches it to guideView.
 */
package cn.mirelia.panda.dialog;

import android.view.View;

final class DismissListener implements View.OnClickListener
{
	final DownloadPkgDialog dialog;
	
	DismissListener(DownloadPkgDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
