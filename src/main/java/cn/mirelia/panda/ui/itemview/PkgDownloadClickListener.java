/*
 * Download button handler that lets only one package download run at a time.
 */
package cn.mirelia.panda.ui.itemview;

import android.view.View;

/**
 * Starts this row's download unless another download is still running.
 */
final class PkgDownloadClickListener implements View.OnClickListener
{
    final PindaPkgItemView itemView;

    PkgDownloadClickListener(PindaPkgItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view)
    {
        if (!PindaPkgItemView.downloading)
        {
            // The flag is set before the download starts. A PkgDownloadCallback clears it on
            // success or failure.
            PindaPkgItemView.downloading = true;
            PindaPkgItemView.startDownload(itemView);
        }
    }
}
