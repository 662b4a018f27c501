/*
 * Action the package items run to switch the DownloadPkgDialog header. It hides the second child
 * of toggleContainer and shows the third, the state that ToggleListener later undoes.
 */
package cn.mirelia.panda.dialog;

import android.view.View;

import cn.mirelia.panda.ui.mainui.ActionCallback;

final class LocalPkgCallback implements ActionCallback
{
	final DownloadPkgDialog dialog;
	
	LocalPkgCallback(DownloadPkgDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void run()
	{
		dialog.toggleContainer.getChildAt(1).setVisibility(View.GONE);
		dialog.toggleContainer.getChildAt(2).setVisibility(View.VISIBLE);
	}
}
