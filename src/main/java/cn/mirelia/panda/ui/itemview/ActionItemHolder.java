package cn.mirelia.panda.ui.itemview;

import android.widget.Button;
import android.widget.TextView;

import com.control.RemoteImageView;

final class ActionItemHolder
{
    RemoteImageView avatar;
    TextView        titleText;
    Button          actionButton;
    
    ActionItemHolder()
    {
    }
}
