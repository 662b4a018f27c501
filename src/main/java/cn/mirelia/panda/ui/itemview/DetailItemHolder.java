/*
 * Plain holder for the child views of one detail row, such as its images, icons and text fields.
 * It has no behavior, and its fields start null until assigned.
 */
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
    ImageView       faceIcon;
    TextView        contentText;
    TextView        timeText;
    TextView        likeCountText;
    TextView        shareCountText;
    TextView        replyText;
    ImageView       likeIcon;
    
    DetailItemHolder()
    {
    }
}
