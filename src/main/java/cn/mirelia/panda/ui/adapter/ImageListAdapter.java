/*
 * Binds LabeledCode items to square image cells for a list or grid view. getView inflates and
 * sizes a cell only when no recycled view is given, and keeps the cell's ImageView in an
 * ImageViewHolder stored as the view's tag. Each call then picks the bitmap from the item's code
 * and label.
 */
package cn.mirelia.panda.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import com.util.BitmapUtils;
import cn.mirelia.panda.model.LabeledCode;

import java.util.List;

/**
 * 素材图片Adapter
 * 
 */
public final class ImageListAdapter extends BaseAdapter {

	private Context context;
	private List<LabeledCode> items;

	public ImageListAdapter(Context context, List<LabeledCode> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the view shows nothing instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// With a list present, a position out of range throws from List.get.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		// Only a fresh cell is inflated and sized; a recycled cell reuses the holder from its tag,
		// so the layout params are set once per view.
		if (convertView == null) {
			holder = new ImageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_view_pinda, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.pindaItemImg);

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
			params.gravity = Gravity.CENTER_VERTICAL;

			// Small screens get a 68 dp cell with a 6 dp right margin; other screens get 78 dp and
			// also a 2 dp top margin.
			if (AppUtil.isSmallScreen()) {
				params.width = AppUtil.dipToPx(context, 68.0f);
				params.setMargins(0, 0, AppUtil.dipToPx(context, 6.0f), 0);
			} else {
				params.width = AppUtil.dipToPx(context, 78.0f);
				params.setMargins(0, AppUtil.dipToPx(context, 2.0f), AppUtil.dipToPx(context, 6.0f), 0);
			}
			// Height copies the width after either branch sets it, so the cell stays square.
			params.height = params.width;

			holder.imageView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		LabeledCode model = items.get(position);
		// Two fixed code and label pairs load bundled asset images; any other item's label is used
		// as a file path.
		if (model.getCode() == 1 && model.getLabel().equals("xiangji")) {
			holder.imageView.setImageBitmap(BitmapUtils.loadAssetBitmap(context, "xiangji.png"));
		} else if (model.getCode() == 4 && model.getLabel().equals("wenzi")) {
			holder.imageView.setImageBitmap(BitmapUtils.loadAssetBitmap(context, "wenzi.png"));
		} else {
			// decodeFile returns null when the path cannot be decoded, which clears the recycled
			// image instead of leaving the old one.
			holder.imageView.setImageBitmap(BitmapFactory.decodeFile(model.getLabel()));
		}
		return convertView;
	}
}
