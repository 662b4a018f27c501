package cn.mirelia.panda.ui.itemview;

import android.widget.TextView;

import com.control.RemoteImageView;

final class PersonalHeaderHolder
{
    RemoteImageView avatar;
    TextView        nameText;
    TextView        titleText;
    RemoteImageView background;
    TextView        countText;
    TextView        timeText;
    
    PersonalHeaderHolder()
    {
    }
}
