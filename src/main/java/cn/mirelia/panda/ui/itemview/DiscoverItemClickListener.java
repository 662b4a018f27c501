/*
 * Click handler shared by a discover row's thumbnails. It opens, through MainUiHelper, whatever
 * topic is set as the clicked view's tag.
 */
package cn.mirelia.panda.ui.itemview;

import android.view.View;

import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.mainui.MainUiHelper;

/**
 * Opens the topic that the tapped thumbnail carries as its tag.
 */
final class DiscoverItemClickListener implements View.OnClickListener
{
    final DiscoverItemView itemView;
    
    DiscoverItemClickListener(DiscoverItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view)
    {
        // The tag must be a RequestTopic; a null tag is passed on as null.
        MainUiHelper.openTopic(itemView.context, (RequestTopic) view.getTag(), false);
    }
}
