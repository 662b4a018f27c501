/*
 * Holder for a like row's avatar image and name text views.
 */
package cn.mirelia.panda.ui.itemview;

import android.widget.TextView;

import com.control.RemoteImageView;

final class ZanViewHolder
{
    RemoteImageView head;
    TextView        name;
    
    ZanViewHolder()
    {
    }
}
