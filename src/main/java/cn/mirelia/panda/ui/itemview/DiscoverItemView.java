/*
 * Renders one row of a topic grid as two square thumbnails, each backed by a RequestTopic taken
 * from the row's data map. The view holder is filled once after layout inflation, and it sizes
 * both images from the screen width. bind then shows or hides each image and loads a smaller
 * variant of the topic picture through the shared ImageLoader. One click listener serves both
 * images.
 */
package cn.mirelia.panda.ui.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.ui.BaseUi;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.bean.db.RequestTopic;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class DiscoverItemView extends LinearLayout {

	public String TAG = "DiscoverItemView";

	/**
	 * The holder is filled in onFinishInflate and bind uses it without a check, so the view must
	 * be inflated from a layout before bind is called.
	 */
	DiscoverItemViewHolder holder;

	private View.OnClickListener itemClickListener = new DiscoverItemClickListener(
			this);

	private ImageLoader imageLoader;

	private DisplayImageOptions displayOptions;

	private HashMap<String, Object> data;

	Context context;

	public DiscoverItemView(Context context) {
		super(context);
		init(context);
	}

	public DiscoverItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	/**
	 * Both constructors end here; the options show loading_big while fetching or for an empty URI,
	 * show loading_error on failure, clear the view before each load and cache in memory and on
	 * disk.
	 */
	private void init(Context context) {
		this.context = context;
		imageLoader = ApplicationContext.getInstance().getImageLoader();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_big)
				.showImageForEmptyUri(R.drawable.loading_big)
				.showImageOnFail(R.drawable.loading_error).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
	}

	// Shows up to two topic thumbnails; a missing item hides its image.
	public final void bind(HashMap<String, Object> item) {
		this.data = item;
		if (data.get("item1") != null) {
			holder.item1Img.setVisibility(VISIBLE);
			// The RequestTopic itself is stored as the image's tag, so it can be read back from
			// the clicked view.
			holder.item1Img.setTag(data.get("item1"));
			// The thumbnail URL replaces every "large" in the topic image URL with "small", e.g.
			// ".../large/a.jpg" becomes ".../small/a.jpg".
			imageLoader.displayImage(((RequestTopic)data.get("item1")).getTopic_img().replace("large", "small"), holder.item1Img, displayOptions);
		} else {
			holder.item1Img.setVisibility(GONE);
		}
		if (data.get("item2") != null) {
			holder.item2Img.setVisibility(VISIBLE);
			holder.item2Img.setTag(data.get("item2"));
			imageLoader.displayImage(((RequestTopic)data.get("item2")).getTopic_img().replace("large", "small"), holder.item2Img, displayOptions);
		} else {
			holder.item2Img.setVisibility(GONE);
		}
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (holder == null) {
			holder = new DiscoverItemViewHolder();
			holder.gvLayout = (LinearLayout) findViewById(R.id.gvLayout);
			holder.item1Img = (ImageView) findViewById(R.id.item1Img);
			holder.item2Img = (ImageView) findViewById(R.id.item2Img);
			holder.item1Img.setOnClickListener(itemClickListener);
			holder.item2Img.setOnClickListener(itemClickListener);
			// Two square images per row, sized from the screen width.
			ViewGroup.LayoutParams params1 = holder.item1Img.getLayoutParams();
			// Integer arithmetic, e.g. with screenWidth 1080 and a density of 3: (1080 - 18) / 2 -
			// 9 = 522 px for both width and height.
			params1.width = (BaseUi.screenWidth - AppUtil
					.dipToPx(context, 6.0F)) / 2 - AppUtil.dipToPx(context, 3.0F);
			params1.height = params1.width;
			holder.item1Img.setLayoutParams(params1);

			ViewGroup.LayoutParams params2 = holder.item2Img.getLayoutParams();
			params2.width = (BaseUi.screenWidth - AppUtil
					.dipToPx(context, 6.0F)) / 2 - AppUtil.dipToPx(context, 3.0F);
			params2.height = params2.width;
			holder.item2Img.setLayoutParams(params2);
		}
	}
}
