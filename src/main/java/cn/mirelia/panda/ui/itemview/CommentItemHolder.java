/*
 * Holds the views of one comment row: a line image, a remote avatar, and the name, time and
 * content texts. It has no behaviour of its own.
 */
package cn.mirelia.panda.ui.itemview;

import android.widget.ImageView;
import android.widget.TextView;

import com.control.RemoteImageView;

final class CommentItemHolder
{
    ImageView       lineView;
    RemoteImageView headView;
    TextView        nameView;
    TextView        timeView;
    TextView        contentView;
    
    CommentItemHolder()
    {
    }
}
