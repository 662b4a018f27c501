/*
 * Binds ItemInfo entries from ListDataAdapter's items into emoji grid cells, using each item's
 * type as the drawable resource. The panda_del type shows the delete icon, and an item with an
 * empty label shows an empty cell. Any other item shows its drawable and is attached to the image
 * as a tag.
 */
package cn.mirelia.panda.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.model.ItemInfo;

import com.control.adapter.ListDataAdapter;

public final class EmojiAdapter
        extends ListDataAdapter
        <ItemInfo> {
    private LayoutInflater inflater;

    public EmojiAdapter(Activity activity) {
        super(activity);
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        EmojiViewHolder holder;
        if (convertView == null) {
            holder = new EmojiViewHolder(this);
            convertView = this.inflater.inflate(R.layout.gridview_emoji, null);
            holder.image = ((ImageView) convertView.findViewById(R.id.emojiImg));

            convertView.setTag(holder);
        } else {
            holder = (EmojiViewHolder) convertView.getTag();
        }
        ItemInfo info = (ItemInfo) this.items.get(position);
        // Both the delete case and the empty case clear the cell's background; the normal case
        // leaves the background as it is.
        if (info.getType() == R.drawable.panda_del) {
            convertView.setBackgroundDrawable(null);
            holder.image.setImageResource(info.getType());
        } else if (TextUtils.isEmpty(info.getLabel())) {
            convertView.setBackgroundDrawable(null);
            holder.image.setImageDrawable(null);
        } else {
            // The tag lets code that holds the image view read back which ItemInfo it shows.
            holder.image.setTag(info);
            holder.image.setImageResource(info.getType());
        }
        return convertView;
    }
}
