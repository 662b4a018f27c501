/*
 * Renders a user's post list in which every row is a PersonalItemView whose binding is chosen by
 * flags in ApplicationContext. When TAG_IS_MYSELF is set, TAG_MYSELF_MODE decides; otherwise
 * TAG_PERSON_MODE does. Modes 1 and 3 treat the item as a string-keyed map, and any other mode
 * expects a RequestTopic. The list itself comes from ListDataAdapter and is exposed by getItems.
 */
package cn.mirelia.panda.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.itemview.PersonalItemView;

import com.control.adapter.ListDataAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人发帖列表适配器
 * 
 */
public final class PersonalAdapter extends ListDataAdapter<Object> {

	private LayoutInflater inflater;

	public PersonalAdapter(Activity context) {
		super(context);
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ArrayList<Object> getItems() {
		return items;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.itemview_main_personal, null);
			// The inflated root is its own tag, so the recycle branch gets back the same view; the
			// layout root must be a PersonalItemView for the casts below.
			convertView.setTag(convertView);
		} else {
			convertView = (View) convertView.getTag();
		}

		HashMap<String, Object> map;

		if (ApplicationContext.TAG_IS_MYSELF) {
			// In modes 1 and 3 the item at this position must be a HashMap, or the cast throws.
			if (ApplicationContext.TAG_MYSELF_MODE == 1 || ApplicationContext.TAG_MYSELF_MODE == 3) {
				map = (HashMap<String, Object>) items.get(position);
				((PersonalItemView) convertView).bindItems(map);
			} else {
				// Rows whose item is not a RequestTopic are returned without binding.
				if (items.get(position) instanceof RequestTopic) {
					RequestTopic topic = (RequestTopic) items.get(position);
					((PersonalItemView) convertView).bindTopic(this, items, topic);
				}
			}
		} else {
			if (ApplicationContext.TAG_PERSON_MODE == 1 || ApplicationContext.TAG_PERSON_MODE == 3) {
				map = (HashMap<String, Object>) items.get(position);
				((PersonalItemView) convertView).bindItems(map);
			} else {
				if (items.get(position) instanceof RequestTopic) {
					RequestTopic topic = (RequestTopic) items.get(position);
					((PersonalItemView) convertView).bindTopic(this, items, topic);
				}
			}
		}

		return convertView;
	}
}
