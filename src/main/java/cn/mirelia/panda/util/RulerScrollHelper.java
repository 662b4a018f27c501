/*
 * Pairs a ContactListView with an overlay TextView; callers attach letterListener to a RulerView,
 * which looks up sections through findSection.
 */
package cn.mirelia.panda.util;

import android.widget.TextView;

import cn.mirelia.panda.ui.listview.ContactListView;
import cn.mirelia.panda.ui.listview.ListItem;

import com.control.RulerView;

import java.util.List;

/**
 * 索引条选中字母时，通讯录列表滚到以该字母开头的第一个分组
 */
public final class RulerScrollHelper {

	final ContactListView listView;
	final TextView positionText;
	public final RulerView.LetterListener letterListener = new RulerLetterListener(this);

	public RulerScrollHelper(ContactListView listView, TextView positionText) {
		this.listView = listView;
		this.positionText = positionText;
	}

	/**
	 * 分组标题以 letter 开头（不分大小写）的第一项的位置，没有时为 -1
	 */
	final int findSection(String letter) {
		List<?> items = listView.getItems();
		if (items == null) {
			return -1;
		}
		for (int i = 0; i < items.size(); i++) {
			ListItem item = (ListItem) items.get(i);
			// Type 1 items are section headers. The match is one character and ignores case, so
			// "b" finds the first header starting with "B"; an empty letter or empty header text
			// never matches.
			if (item.type == 1 && item.text != null && item.text.regionMatches(true, 0, letter, 0, 1)) {
				return i;
			}
		}
		return -1;
	}
}
