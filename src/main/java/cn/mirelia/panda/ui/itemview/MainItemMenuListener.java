/*
 * Handles the more-actions menu of a main item. Delete asks for confirmation through
 * MainItemView's dialog. Save passes the drawable now shown in the main image, with the topic, to
 * MainUiHelper.saveImage.
 */
package cn.mirelia.panda.ui.itemview;

import cn.mirelia.panda.dialog.MoreActionListener;
import cn.mirelia.panda.ui.mainui.MainUiHelper;

final class MainItemMenuListener implements MoreActionListener
{
    final MainItemView itemView;
    
    MainItemMenuListener(MainItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onDelete()
    {
        MainItemView.showConfirmDialog(itemView);
    }

    @Override
    public final void onSave()
    {
        MainUiHelper.saveImage(itemView.context, itemView.holder.mainImage.getDrawable(), itemView.topic);
    }
}
