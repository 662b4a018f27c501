/*
 * Plain holder for the child views of a search row; SearchFollowStateCallback reaches stateBtn
 * through it to show the relation.
 */
package cn.mirelia.panda.ui.itemview;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class SearchItemViewHolder
{
    ImageView userImg;
    TextView  nameTxt;
    Button    stateBtn;
    ImageView topSpaceView;
    ImageView lineView;
    ImageView bottomSpaceView;
    
    SearchItemViewHolder()
    {
    }
}
