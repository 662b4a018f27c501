/*
 * List of RequestZan entries shown as ZanItemView rows: getItemView inflates
 * R.layout.listview_zans when no view is recycled, then binds the item at that position to the
 * row. The list never intercepts touches, and it consumes long presses.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestZan;
import cn.mirelia.panda.ui.itemview.ZanItemView;

import java.util.List;

/**
 * 赞列表
 */
public final class ZanListView extends BaseListView {

    private Context context;

    public ZanListView(Context context) {
        super(context);
        this.context = context;
    }

    public ZanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final View getItemView(List<?> list, int position, View view) {
        if (view == null)
            view = inflate(context, R.layout.listview_zans, null);

        // The casts require RequestZan items and a ZanItemView as the layout root.
        RequestZan requestzan = (RequestZan) list.get(position);
        ((ZanItemView) view).bind(this, requestzan);

        return view;
    }

    public final boolean onInterceptTouchEvent(MotionEvent motionevent) {
        // super still processes the event, but returning false means the list never takes the
        // gesture away from its rows.
        super.onInterceptTouchEvent(motionevent);
        return false;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        getItems().get(i);
    }

    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        return true;
    }
}
