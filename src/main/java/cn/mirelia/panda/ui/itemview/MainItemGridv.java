/*
 * Shows one square cell of a three-column grid of topic pictures. onFinishInflate sizes the cell
 * once from the screen width. bindData loads the topic's picture and turns on invisible spacers
 * above the first row and below the last row. Both spacers are hidden at the start of each bind,
 * so a reused cell keeps none from an earlier position.
 */
package cn.mirelia.panda.ui.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.BaseUi;
import cn.mirelia.panda.ui.listview.MainGridView;

import com.control.RemoteImageView;

public class MainItemGridv extends LinearLayout {

	public MainItemGridv(Context context) {
		super(context);
		this.context = context;
	}
	public MainItemGridv(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (holder == null) {
			holder = new MainItemGridvHolder();
			holder.cellLayout = (FrameLayout) findViewById(R.id.taoView);
			holder.topSpace = (ImageView) findViewById(R.id.topView);
			holder.bottomSpace = (ImageView) findViewById(R.id.btmView);
			holder.photo = (RemoteImageView) findViewById(R.id.discoverImg);
			ViewGroup.LayoutParams params = holder.cellLayout.getLayoutParams();
			// Each cell is a square one third of the screen width minus 10 px wide; a 1080 px
			// screen gives 350 by 350.
			params.width = BaseUi.screenWidth/3 - 10;
			params.height = params.width;
			holder.cellLayout.setLayoutParams(params);
		}
	}
	
	public final void bindData(MainGridView gridv, RequestTopic topic, int position){
		this.gridView = gridv;
		this.topic = topic;
		String url = null;
		if (this.topic.getTopic_img() != null) {
			// Every "large" in the URL becomes "small". With no image, the URL stays null.
			url = this.topic.getTopic_img().replace("large", "small");
		}
		holder.photo.loadImage(url,R.drawable.main_picbg,AppUtil.dipToPx(context,100), ApplicationContext.getInstance().getCacheManager());
		holder.bottomSpace.setVisibility(View.GONE);
		holder.topSpace.setVisibility(View.GONE);
		
		// Positions 0 to 2 form the top row. INVISIBLE keeps the spacer's space, which GONE would
		// drop.
		if (position == 0 || position == 1 || position == 2) {
			//向上的填充
			holder.topSpace.setVisibility(View.INVISIBLE);
		}
		
		int count = gridv.getItems().size();
		// With fewer than three items, every cell is in the top row, so no bottom spacer is set.
		if (count < 3) {
			return;
		}
		// count % 3 is the size of the last row, with 0 meaning a full row of three. For 7 items,
		// 7 % 3 = 1, so only position 6 gets the bottom spacer.
		switch (count % 3) {
		case 0:
			if (position == count - 1 || position == count - 2 || position == count - 3) {
				//向下的填充
				holder.bottomSpace.setVisibility(View.INVISIBLE);
			}
			break;
		case 1:
			if (position == count - 1) {
				//向下的填充
				holder.bottomSpace.setVisibility(View.INVISIBLE);
			}
			break;
		case 2:
			if (position == count - 1 || position == count - 2) {
				//向下的填充
				holder.bottomSpace.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
	
	private RequestTopic topic;
	private MainItemGridvHolder holder;
	private MainGridView gridView;
	private Context context;
}
