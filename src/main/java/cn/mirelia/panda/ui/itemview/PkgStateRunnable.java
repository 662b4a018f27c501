/*
 * Runnable posted to the UI thread that calls the row's refreshState.
 */
package cn.mirelia.panda.ui.itemview;

/**
 * Redraws the download state of the row on the UI thread.
 */
final class PkgStateRunnable implements Runnable
{
    final PindaPkgItemView itemView;

    PkgStateRunnable(PindaPkgItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void run()
    {
        itemView.refreshState();
    }
}
