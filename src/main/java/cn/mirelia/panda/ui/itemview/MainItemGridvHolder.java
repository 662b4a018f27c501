/*
 * Holds the views of one grid cell: its frame, a remote photo, and spacer images above and below.
 */
package cn.mirelia.panda.ui.itemview;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.control.RemoteImageView;

final class MainItemGridvHolder
{
    FrameLayout cellLayout;
    RemoteImageView photo;
    ImageView topSpace;
    ImageView bottomSpace;
    
    MainItemGridvHolder()
    {
    }
}
