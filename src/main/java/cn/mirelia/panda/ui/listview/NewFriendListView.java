/*
 * Renders friend-invite rows for a grouped list. Each row is inflated from a layout only when no
 * recycled view is offered, then bound to the RequestInvite at its position. Touch interception is
 * run by the superclass, but this list always reports that it did not intercept.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.db.RequestInvite;
import cn.mirelia.panda.ui.view.NewFriendItemView;

import java.util.List;

/**
 * 加好友列表
 */
public class NewFriendListView extends BaseGroupListView {

    /**
     * Only the XML-inflation constructor exists, so this list can only be created from a layout
     * file.
     */
    public NewFriendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base handling still runs for its side effects, but returning false leaves every
        // touch with the child rows.
        super.onInterceptTouchEvent(ev);
        return false;
    }

    @Override
    public final View getItemView(List<?> data, int position, View convertView) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = inflate(context, R.layout.listview_new_friend, null);
        }
        // The unchecked cast requires every element of data to be a RequestInvite, and the
        // inflated layout root must be a NewFriendItemView.
        RequestInvite invite = (RequestInvite)data.get(position);
        ((NewFriendItemView)itemView).bindInvite(this, invite);
        return itemView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getItems().get(position - 1);
    }
}
