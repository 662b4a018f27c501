/*
 * Back-button handler for DownloadPkgDialog. It always turns off PindaPackageAdapter edit mode,
 * then closes the dialog if the header's second child is showing. Otherwise it restores that
 * child, hides the third and refreshes the adapter.
 */
package cn.mirelia.panda.dialog;

import android.view.View;

import cn.mirelia.panda.ui.adapter.PindaPackageAdapter;
import cn.mirelia.panda.ui.view.LocalPkgView;

final class ToggleListener implements View.OnClickListener
{
	final DownloadPkgDialog dialog;
	
	ToggleListener(DownloadPkgDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		PindaPackageAdapter.editMode = false;
		// After LocalPkgCallback has run, the first press restores the header and a second press
		// closes the dialog.
		if (dialog.toggleContainer.getChildAt(1).getVisibility() == View.VISIBLE)
			dialog.dismiss();
		else
		{
			dialog.toggleContainer.getChildAt(1).setVisibility(View.VISIBLE);
			dialog.toggleContainer.getChildAt(2).setVisibility(View.GONE);
			LocalPkgView.adapter.refresh();
		}
	}
}
