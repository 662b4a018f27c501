/*
 * Holds the views of one SDK row: a remote avatar, a name, the state button, top and bottom spacer
 * images and a line.
 */
package cn.mirelia.panda.ui.itemview;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.control.RemoteImageView;

final class SdkViewHolder
{
    RemoteImageView userImg;
    TextView        contactName;
    Button          stateButton;
    ImageView       topJlView;
    ImageView       lineView;
    ImageView       bomJlView;
    
    SdkViewHolder()
    {
    }
}
