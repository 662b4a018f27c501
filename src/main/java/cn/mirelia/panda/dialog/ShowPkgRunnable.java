/*
 * Posted to the UI thread by DownloadPkgDialog.loadPackages to draw the newly built pages.
 */
package cn.mirelia.panda.dialog;

final class ShowPkgRunnable implements Runnable
{
	final DownloadPkgDialog dialog;
	
	ShowPkgRunnable(DownloadPkgDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void run()
	{
		dialog.pkgView.showPages();
	}
}
