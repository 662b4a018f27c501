/*
 * Holds the views of one package row: image, name, description, progress bar, download button, a
 * list line and a juliView image.
 */
package cn.mirelia.panda.ui.itemview;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.control.RemoteImageView;

final class PkgViewHolder
{
    RemoteImageView pkgImg;
    TextView        pkgNameTxt;
    TextView        pkgDesc;
    ProgressBar     downProgress;
    ImageView       downPkg;
    ImageView       listLine;
    ImageView       juliView;
    
    PkgViewHolder()
    {
    }
}
