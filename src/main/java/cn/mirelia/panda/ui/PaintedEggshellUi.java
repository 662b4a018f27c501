/*
 * Shows the painted eggshell background, sizing it to the full screen height and to a width a
 * little narrower than the screen.
 */
package cn.mirelia.panda.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;

	public class PaintedEggshellUi extends BaseUi {
		/**
		 * 初始化蛋壳
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_painted_eggshell);
			ImageView eggshell = (ImageView)findViewById(R.id.paintEggBg);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)eggshell.getLayoutParams();
			// Three screen cases subtract different margins from the screen width: 30 dip on small
			// screens, 14 dip at a 0.625 ratio and 10 dip otherwise.
			if(AppUtil.isSmallScreen()){
				lp.width = screenWidth - AppUtil.dipToPx(activity, 30);
				lp.height = screenHeight;
			}else if(getScreenRatio() == 0.625){
				lp.width = screenWidth - AppUtil.dipToPx(activity, 14);
				lp.height = screenHeight;
			}else{
				lp.width = screenWidth - AppUtil.dipToPx(activity, 10);
				lp.height = screenHeight;
			}
			eggshell.setLayoutParams(lp);
		}
		
	}
