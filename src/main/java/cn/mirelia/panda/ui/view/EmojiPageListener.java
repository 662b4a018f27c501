package cn.mirelia.panda.ui.view;

import android.support.v4.view.bl;
import android.widget.ImageView;

import cn.mirelia.panda.R;

final class EmojiPageListener implements bl {

	final EmojiView emojiView;
	
	EmojiPageListener(EmojiView emojiView) {
		this.emojiView = emojiView;
	}
	
	@Override
	public final void a(int position) {

		emojiView.currentPage = position - 1;
		emojiView.selectPage(position);
		
		if (position == emojiView.dots.size() - 1 || position == 0) {
			if (position == 0) {
				emojiView.pager.a(position + 1);
				((ImageView) emojiView.dots.get(1)).setBackgroundResource(R.drawable.icon_dot_1);
			} else {
				emojiView.pager.a(position - 1);
				((ImageView) emojiView.dots.get(position - 1)).setBackgroundResource(R.drawable.icon_dot_1);
			}
		}
	}

	@Override
	public final void a(int position, float positionOffset) {}

	@Override
	public final void b(int state) {}
}
