/*
 * Opens the topic behind one of the three images in a personal row. Each image carries its
 * RequestTopic as a view tag. On click the tag is read back and passed to MainUiHelper.openTopic.
 */
package cn.mirelia.panda.ui.itemview;

import android.view.View;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.mainui.MainUiHelper;
import cn.mirelia.panda.wxapi.MySelfUi;

final class PersonalImageClickListener implements android.view.View.OnClickListener
{
    final PersonalItemView itemView;
    
    PersonalImageClickListener(PersonalItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view)
    {
        RequestTopic requesttopic;
        // True when the row is shown inside MySelfUi. openTopic receives this flag along with the
        // topic for every image.
        boolean flag = itemView.context instanceof MySelfUi;
        switch (view.getId())
        {
        case R.id.item1Img:
            // The tag must be a RequestTopic or null. Any other tag object makes this cast throw a
            // ClassCastException.
            requesttopic = (RequestTopic) itemView.viewHolder.item1Img.getTag();
            MainUiHelper.openTopic(itemView.context, requesttopic, flag);
            break;
        case R.id.item2Img:
            requesttopic = (RequestTopic) itemView.viewHolder.item2Img.getTag();
            MainUiHelper.openTopic(itemView.context, requesttopic, flag);
            break;
        case R.id.item3Img:
            requesttopic = (RequestTopic) itemView.viewHolder.item3Img.getTag();
            MainUiHelper.openTopic(itemView.context, requesttopic, flag);
            break;
        }
    }
}
