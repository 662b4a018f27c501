/*
 * Renders panda-package rows for a grouped list, reusing a recycled view when one is offered,
 * tightening padding on small screens and binding each row to the RequestPandaPackage at its
 * position. Touch interception always returns false, so rows keep their touches. refreshUi posts a
 * PkgListRefreshRunnable to the hosting Activity's UI thread, so it may be called from any thread.
 */
package cn.mirelia.panda.ui.listview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.view.PindaPkgItemView;

import java.util.List;

public class PindaPkgListView extends BaseGroupListView {

    public PindaPkgListView(Context context) {
        super(context);
    }

    public PindaPkgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        return false;
    }

    @Override
    public final View getItemView(List<?> data, int position, View convertView) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = inflate(context, R.layout.listview_pinda_pkg_case, null);
        }
        LinearLayout pkgItemLl = (LinearLayout)itemView.findViewById(R.id.pkgItemLl);
        // setPadding takes raw pixels, not dp, so these insets shrink in physical size on denser
        // screens; other screens keep the layout's own padding.
        if (AppUtil.isSmallScreen()) {
            pkgItemLl.setPadding(5, 8, 5, 8);
        }
        // The cast requires every element of data to be a RequestPandaPackage, and the inflated
        // root must be a PindaPkgItemView.
        RequestPandaPackage pkg = (RequestPandaPackage)data.get(position);
        ((PindaPkgItemView)itemView).bind(this, pkg);
        return itemView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public final void refreshUi() {
        // The cast requires the context given to the constructor to be an Activity; any other
        // Context throws ClassCastException here.
        Activity activity = (Activity)context;
        activity.runOnUiThread(new PkgListRefreshRunnable(this));
    }
}
