/*
 * Holds the views of one discover row: a grid layout and two item images.
 */
package cn.mirelia.panda.ui.itemview;

import android.widget.ImageView;
import android.widget.LinearLayout;

final class DiscoverItemViewHolder
{
    LinearLayout gvLayout;
    ImageView    item1Img;
    ImageView    item2Img;
    
    DiscoverItemViewHolder()
    {
    }
}
