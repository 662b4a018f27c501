package cn.mirelia.panda.ui.itemview;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.control.RemoteImageView;
import com.tomdignan.remoteimage.LoadImageView;

final class DetailItemHolder
{
    RemoteImageView avatar;
    TextView        nameText;
    FrameLayout     imageLayout;
    LoadImageView   mainImage;
    ImageView       playIcon;
    TextView        contentText;
    TextView        timeText;
    TextView        countText;
    TextView        likeText;
    TextView        replyText;
    ImageView       moreIcon;
    
    DetailItemHolder()
    {
    }
}
