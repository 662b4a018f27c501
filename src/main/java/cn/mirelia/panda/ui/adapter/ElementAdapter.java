/*
 * Binds a list of LabeledCode items to image rows, and treats a null list as empty. An item that
 * matches a placeholder added by ElementLoadThread (code 1 with "xiangji", code 4 with "wenzi")
 * shows a bundled asset. Any other item's label is treated as a file path and decoded.
 */
package cn.mirelia.panda.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import com.util.BitmapUtils;
import cn.mirelia.panda.model.LabeledCode;

import java.util.List;

public final class ElementAdapter
        extends BaseAdapter {
    private Context context;
    private List<LabeledCode> items;

    public ElementAdapter(Context context, List<LabeledCode> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public final long getItemId(int id) {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ElementViewHolder holder = new ElementViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.row_element, null);
            // The row layout's root must be a LinearLayout whose first child is the ImageView, or
            // these casts throw.
            holder.image = ((ImageView) ((LinearLayout) convertView).getChildAt(0));
            // On small screens the image is forced to a 60dp square; otherwise it keeps the
            // layout's size.
            if (AppUtil.isSmallScreen()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
                params.width = AppUtil.dipToPx(this.context, 60.0F);
                params.height = params.width;
                holder.image.setLayoutParams(params);
            }
            convertView.setTag(holder);
        }
        // A recycled row carries its holder in the tag, so each bind only has to set the bitmap.
        ElementViewHolder holder = (ElementViewHolder) convertView.getTag();

        LabeledCode element = (LabeledCode) this.items.get(position);
        if ((element.getCode() == 1) && (element.getLabel().equals("xiangji"))) {
            holder.image.setImageBitmap(BitmapUtils.loadAssetBitmap(this.context, "xiangji.png"));
        } else if ((element.getCode() == 4) && (element.getLabel().equals("wenzi"))) {
            holder.image.setImageBitmap(BitmapUtils.loadAssetBitmap(this.context, "wenzi.png"));
        } else {
            // decodeFile returns null when the path can't be read or decoded, which leaves the
            // image empty.
            holder.image.setImageBitmap(BitmapFactory.decodeFile(element.getLabel()));
        }
        return convertView;
    }
}
