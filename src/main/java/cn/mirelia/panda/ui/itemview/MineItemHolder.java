/*
 * Holds the views of one mine row: a remote avatar, a name text and an action button.
 */
package cn.mirelia.panda.ui.itemview;

import android.widget.Button;
import android.widget.TextView;

import com.control.RemoteImageView;

final class MineItemHolder
{
    RemoteImageView avatar;
    TextView        nameText;
    Button          actionButton;
    
    MineItemHolder()
    {
    }
}
