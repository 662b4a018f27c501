/*
 * Keeps EmojiView's page index and dot indicator in step with its pager, and sends a selection of
 * the first or last page one step back inward.
 */
package cn.mirelia.panda.ui.view;

import android.support.v4.view.ViewPager;

import cn.mirelia.panda.R;

final class EmojiPageListener implements ViewPager.OnPageChangeListener {

	final EmojiView emojiView;
	
	EmojiPageListener(EmojiView emojiView) {
		this.emojiView = emojiView;
	}
	
	@Override
	public final void onPageSelected(int position) {

		// currentPage runs one behind the pager position, e.g. pager position 1 gives page 0.
		emojiView.currentPage = position - 1;
		emojiView.selectPage(position);
		
		// Position 0 and the last dot index are edge pages. Selecting one moves the pager one step
		// inward and marks that dot, e.g. with 5 dots position 4 jumps to 3.
		if (position == emojiView.dots.size() - 1 || position == 0) {
			if (position == 0) {
				emojiView.pager.setCurrentItem(position + 1);
				emojiView.dots.get(1).setBackgroundResource(R.drawable.icon_dot_1);
			} else {
				emojiView.pager.setCurrentItem(position - 1);
				emojiView.dots.get(position - 1).setBackgroundResource(R.drawable.icon_dot_1);
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageScrollStateChanged(int state) {}
}
