/*
 * Binds one package row on the UI thread. It sets the title, description and image, then picks one
 * of three button states: downloaded, downloading with progress, or available to download. The
 * state is read from the package and the static download fields of PindaPkgItemView.
 */
package cn.mirelia.panda.ui.itemview;

import android.view.View;

import cn.mirelia.panda.R;

/**
 * Fills the row from its package on the UI thread. The row of the running download takes over the
 * shared progress bar and button, since the row that started it may have been recycled.
 */
final class PkgBindRunnable implements Runnable
{
    final PindaPkgItemView itemView;

    PkgBindRunnable(PindaPkgItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void run()
    {
        PkgViewHolder holder = itemView.holder;
        holder.pkgNameTxt.setText(itemView.pandaPackage.getPackageTitle());
        holder.pkgDesc.setText(itemView.pandaPackage.getPackageDesc());
        // The image width comes from the image view's layout params, so the layout must give it a
        // set width.
        holder.pkgImg.loadImage(itemView.pandaPackage.getPackageImageUrl(), R.drawable.pinda_loading,
                holder.pkgImg.getLayoutParams().width, itemView.cacheManager);
        // The default state is reset on every bind, so a recycled row never keeps another
        // package's progress bar.
        holder.downProgress.setVisibility(View.GONE);
        holder.downPkg.setVisibility(View.VISIBLE);
        // A downloaded package wins even if its id matches the running download.
        if (itemView.pandaPackage.getIsDown() == 1)
        {
            holder.downPkg.setImageResource(R.drawable.package_ok);
            holder.downPkg.setEnabled(false);
        } else if (PindaPkgItemView.downloading
                && PindaPkgItemView.downloadingId == itemView.pandaPackage.getPackageId())
        {
            holder.downPkg.setVisibility(View.GONE);
            holder.downProgress.setVisibility(View.VISIBLE);
            holder.downProgress.setProgress(PindaPkgItemView.progress);
            // These static fields now point at this row's views, so later progress updates reach
            // the row on screen.
            PindaPkgItemView.downloadProgressBar = holder.downProgress;
            PindaPkgItemView.downloadImage = holder.downPkg;
        } else
        {
            // Any other package gets an enabled download button.
            holder.downPkg.setImageResource(R.drawable.package_down);
            holder.downPkg.setEnabled(true);
        }
    }
}
