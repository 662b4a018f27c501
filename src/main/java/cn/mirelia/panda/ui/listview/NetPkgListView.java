/*
 * Shows RequestPandaPackage rows as PindaPkgItemView. Tapping a row logs the package and opens
 * NetPkgDetailUi for it as an activity started for a result. Refresh work is posted to the UI
 * thread, and the list never intercepts its rows' touches.
 */
package cn.mirelia.panda.ui.listview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.NetPkgDetailUi;
import cn.mirelia.panda.ui.itemview.PindaPkgItemView;

import com.common.util.IntentLauncher;

import java.util.List;

public class NetPkgListView extends BaseListView {

	public String logTag = "NetPkgListView";

	public NetPkgListView(final Context context) {
		super(context);
	}

	public NetPkgListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final View getItemView(final List<?> items, final int position,
			View convertView) {

		// listview_pinda_pkg is inflated only when no recycled row is given. Its root must be a
		// PindaPkgItemView.
		if (convertView == null) {
			convertView = inflate(this.context,
					R.layout.listview_pinda_pkg, null);
		}
		RequestPandaPackage item = (RequestPandaPackage) items.get(position);

		final PindaPkgItemView view = (PindaPkgItemView) convertView;
		view.bind(this, item);

		return convertView;
	}

	@Override
	public final void refresh() {

		((Activity) this.context).runOnUiThread(new NetPkgListViewRefresher(this));
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		// Super still sees the event, but returning false leaves every gesture to the rows.
		return false;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The package is read from the adapter attached to parent. A null result means nothing is
		// opened.
		RequestPandaPackage item = (RequestPandaPackage)((Adapter) parent.getAdapter()).getItem(position);
		if (item != null) {
			Log.d(logTag,item.toString());
			Intent intent=new Intent(this.context,NetPkgDetailUi.class);
			// The detail screen receives the package under the key request_panda_package. Putting
			// it in an Intent extra requires the type to be Serializable or Parcelable.
			intent.putExtra("request_panda_package", item);
			IntentLauncher.INSCANCE.startActivityForResult(this.context, intent,24);
		}
	}

}
