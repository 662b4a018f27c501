/*
 * Lists phone contacts as ContactItemView rows. Each item is either a ListItem, which is a letter
 * header or wraps an UploadRequest, or a bare UploadRequest. setGroupedData reorders contacts by
 * their Panda registration flag and then hands the collection to BaseGroupListView for grouping.
 * Rows are drawn disabled.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestIsPandaUser;
import cn.mirelia.panda.model.UploadRequest;
import cn.mirelia.panda.ui.itemview.ContactItemView;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends BaseGroupListView {

	public ContactListView(final Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final View getItemView(final List<?> items, final int position,
			View convertView) {

		if (convertView == null) {
			convertView = inflate(this.context, R.layout.listview_contact,
					null);
			// The row stores itself as its tag, so getTag on a recycled row hands back the same
			// view.
			convertView.setTag(convertView);
		} else {
			convertView = (View) convertView.getTag();
		}

		convertView.setVisibility(View.VISIBLE);
		final ContactItemView view = ((ContactItemView) convertView);
		view.setPosition(position);
		Object item = items.get(position);
		// A ListItem of type 1 is a letter header; any other type carries an UploadRequest. A bare
		// UploadRequest fails this check and is bound by the next one instead.
		if (item instanceof ListItem) {
			ListItem item2 = (ListItem) item;
			if (item2.type == 1) {
				view.showLetterHeader(item2.text);
			} else {
				view.bindData(this, (UploadRequest) item2.data);
			}
		}
		if (item instanceof UploadRequest) {
			view.setPosition(position);
			UploadRequest bean = ((UploadRequest) item);
			view.bindData(this, bean);
		}
		convertView.setEnabled(false);
		return convertView;
	}


	@Override
	public final void setGroupedData(final ListItemCollection data) {
		// 对手机通讯录里过滤。
		List<ListItem> items = data.getItems();

		// Every item's data must be an UploadRequest. A null pandaUser or a flag of -1 counts as
		// unregistered. Registered items have their text set to 已注册, and those with flag 3 go to
		// their own bucket.
		List<ListItem> unRegist = new ArrayList<ListItem>();
		List<ListItem> registeredSpe = new ArrayList<ListItem>();
		List<ListItem> registeredOrd = new ArrayList<ListItem>();
		List<ListItem> registered = new ArrayList<ListItem>();

		for (ListItem listItem : items) {

			RequestIsPandaUser u = ((UploadRequest) listItem.data)
					.getPandaUser();
			if (u == null || u.getFlag() == -1) {
				unRegist.add(listItem);

			} else {
				listItem.text = "已注册";
				if (u.getFlag() == 3) {
					registeredSpe.add(listItem);
				} else {
					registeredOrd.add(listItem);
				}
			}
		}

		// Registered items with other flags come first, flag 3 second and unregistered last, each
		// bucket keeping its input order. For example, flags 3, null and 0 end up in the order 0,
		// 3, null.
		registered.addAll(registeredOrd);
		registered.addAll(registeredSpe);
		registered.addAll(unRegist);
		data.setItems(registered);

		super.setGroupedData(data);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// position runs one ahead of the items index, so position 1 reads items index 0.
		Object obj = getItems().get(position-1);
		if(obj instanceof ListItem){
			ListItem item = (ListItem) obj;
			if(item.type==1){
				Log.d("","字母栏");
			}else{
				Log.d("","联系人栏");
			}
		}else if(obj instanceof UploadRequest){
			UploadRequest item =(UploadRequest)obj;
			if(item!=null){
				item.getRank();
			}
		}
	}

}
