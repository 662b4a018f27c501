/*
 * Listener for the single package download. It keeps the progress in a static field and marks the
 * package downloaded in the database on success. Success or failure clears the downloading flag
 * and posts a state redraw of the row to the UI thread.
 */
package cn.mirelia.panda.ui.itemview;

import android.app.Activity;

import cn.mirelia.panda.cache.DownloadListener;

/**
 * Progress of the package download. On success the package is stored as downloaded; the row is
 * then redrawn on the UI thread.
 */
final class PkgDownloadCallback extends DownloadListener
{
    final PindaPkgItemView itemView;

    PkgDownloadCallback(PindaPkgItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onProgress(int percent)
    {
        // The percent is kept static so that PkgBindRunnable can restore it when the row is bound
        // again.
        PindaPkgItemView.progress = percent;
        PindaPkgItemView.updateProgress();
    }

    @Override
    public final void onSuccess()
    {
        // The flag is cleared first, so another download can start.
        PindaPkgItemView.downloading = false;
        // The static downloadingPackage is the one marked, not this row's package.
        PindaPkgItemView.downloadingPackage.setIsDown(1);
        PindaPkgItemView.downloadingPackage.setDowntime(System.currentTimeMillis());
        // The database write runs on the listener's thread; only the redraw is posted to the UI
        // thread, which needs the context to be an Activity.
        com.data.DbManager.getInstance().updatePackage(PindaPkgItemView.downloadingPackage);
        ((Activity) itemView.context).runOnUiThread(new PkgStateRunnable(itemView));
    }

    @Override
    public final void onFailure()
    {
        // On failure the package stays not downloaded, and only the flag and the row change.
        PindaPkgItemView.downloading = false;
        ((Activity) itemView.context).runOnUiThread(new PkgStateRunnable(itemView));
    }
}
