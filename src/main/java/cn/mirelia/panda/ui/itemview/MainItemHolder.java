package cn.mirelia.panda.ui.itemview;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.control.RemoteImageView;

final class MainItemHolder
{
    FrameLayout actionLayout;
    RemoteImageView photo;
    ImageView topicIcon;
    ImageView userIcon;
    
    MainItemHolder()
    {
    }
}
