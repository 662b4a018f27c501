/*
 * Click handler for a news row that forwards the row's context, its reply and the clicked view to
 * NewsItemClickListener.onClick.
 */
package cn.mirelia.panda.ui.view;

import android.view.View;

import cn.mirelia.panda.ui.itemview.NewsItemClickListener;

final class ReplyClickListener implements View.OnClickListener {
	final NewsItemView itemView;

	ReplyClickListener(NewsItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View view) {
		NewsItemClickListener.onClick(itemView.context, itemView.reply, view);
	}
}
