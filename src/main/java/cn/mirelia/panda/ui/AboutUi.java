/*
 * Shows the about screen: sets the title, fills the version label and wires the home and back
 * buttons. Because AboutUi is in BaseUi.onResume's list, backBtn is rebound there to
 * BaseBackClickListener.
 */
package cn.mirelia.panda.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirelia.panda.R;

import com.util.BitmapFilter;

/**
 * 关于界面
 */
public class AboutUi extends BaseUi
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // 设置标题名
        ((TextView) findViewById(R.id.title)).setText(R.string.str_about_panda);

        TextView versionTxt = (TextView) findViewById(R.id.versionTxt);
        // The version name from BitmapFilter.getVersionName is passed as the format argument of
        // xliff_curr_version, so that resource needs one placeholder.
        versionTxt.setText(getString(R.string.xliff_curr_version, BitmapFilter.getVersionName(activity)));

        // 首页按钮
        ((ImageView) findViewById(R.id.homeBtn)).setOnClickListener(new HomeClickListener(this));
        
        ((RelativeLayout) findViewById(R.id.backBtn)).setOnClickListener(new BackClickListener(this));
    }

}
