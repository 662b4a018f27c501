/*
 * Links RulerView to the contact list.
 */
package cn.mirelia.panda.util;

import com.control.RulerView;

final class RulerLetterListener implements RulerView.LetterListener {
	final RulerScrollHelper helper;

	RulerLetterListener(RulerScrollHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onLetterSelected(String letter) {
		// The letter is shown even when no section matches; in that case the list does not move.
		helper.positionText.setText(letter);
		int position = helper.findSection(letter);
		if (position >= 0) {
			// ListView counts header views as positions, so the item index is shifted past them.
			helper.listView.setSelection(position + helper.listView.getHeaderViewsCount());
		}
	}
}
