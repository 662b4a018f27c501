/*
 * Holds the views of one news row: an avatar, type and name texts, a topic image, and content and
 * time texts.
 */
package cn.mirelia.panda.ui.itemview;

import android.widget.TextView;

import com.control.RemoteImageView;

final class NewsItemHolder
{
    RemoteImageView avatar;
    TextView        typeText;
    TextView        nameText;
    RemoteImageView topicImage;
    TextView        contentText;
    TextView        timeText;
    
    NewsItemHolder()
    {
    }
}
