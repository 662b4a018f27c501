/*
 * Shows RequestReply comments as CommentItemView rows. Tapping your own comment opens a delete
 * confirmation. Tapping another user's comment sets that user as the reply target in the shared
 * EmojiView input.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.http.bean.db.RequestReply;
import cn.mirelia.panda.ui.itemview.CommentItemView;
import cn.mirelia.panda.ui.view.EmojiView;
import cn.mirelia.panda.wxapi.MainGroupUi;

import java.util.List;

public class CommentListView extends BaseListView {

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final View getItemView(final List<?> items, final int position,
			View convertView) {

		// listview_comment is inflated only when no recycled row is given. Its root must be a
		// CommentItemView for the cast below to succeed.
		if (convertView == null) {
			convertView = inflate(this.context,
					R.layout.listview_comment, null);
		}

		final RequestReply bean = (RequestReply) items.get(position);

		final CommentItemView view = (CommentItemView) convertView;
		view.bindData(this, bean, position);

		return convertView;
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// Super still sees the event, but returning false means the list never takes a gesture
		// away from its rows.
		super.onInterceptTouchEvent(ev);
		return false;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		RequestReply reply = (RequestReply) getItems().get(position);
		// Ownership is decided by comparing the signed-in user's id from MainGroupUi.instance with
		// the reply author's id.
		if (MainGroupUi.instance.user.getUserid() == reply.getUserid()) {
			EmojiView.instance.setHint("添加评论…");
			new ConfirmDialog(context, 1).show();
			// The delete action is registered on the ConfirmDialog class, not on the dialog
			// instance just shown.
			ConfirmDialog.setCallback(new CommentDeleteAction(this, reply));
		} else {
			EmojiView.instance.setReplyTo(reply.getUsername());
		}
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		// Long presses are reported as handled, with no action taken.
		return true;
	}
}
