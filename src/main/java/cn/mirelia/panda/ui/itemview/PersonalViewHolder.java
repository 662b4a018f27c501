/*
 * Holds the views of one personal topic row: grid and list layouts, three remote thumbnails, head
 * and face images, a canvas frame, name, time and comment texts, three count texts and a
 * LoadImageView.
 */
package cn.mirelia.panda.ui.itemview;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.control.RemoteImageView;
import com.tomdignan.remoteimage.LoadImageView;

final class PersonalViewHolder
{
    LinearLayout    gvLayout;
    LinearLayout    lvLayout;
    RemoteImageView item1Img;
    RemoteImageView item2Img;
    RemoteImageView item3Img;
    RemoteImageView headImg;
    ImageView       faceImg;
    FrameLayout     canvas;
    TextView        nameTxt;
    TextView        timeTxt;
    TextView        commentTxt;
    TextView        zanNum;
    TextView        plNum;
    TextView        fxNum;
    LoadImageView   image;
    
    PersonalViewHolder()
    {
    }
}
