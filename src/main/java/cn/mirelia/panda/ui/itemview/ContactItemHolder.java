/*
 * Holds the views of one contact row: a tab text, a layout, an avatar, name and phone texts, the
 * state button and a bottom line.
 */
package cn.mirelia.panda.ui.itemview;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactItemHolder
{
    TextView     tabText;
    LinearLayout layout;
    ImageView    avatarView;
    TextView     nameText;
    TextView     phoneText;
    Button       stateButton;
    ImageView    bottomLine;
    
    ContactItemHolder()
    {
    }
}
