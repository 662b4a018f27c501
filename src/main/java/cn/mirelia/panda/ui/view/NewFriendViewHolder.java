/*
 * Holds a friend row's name, description and state button views so the row can reuse them.
 */
package cn.mirelia.panda.ui.view;

import android.widget.Button;
import android.widget.TextView;

final class NewFriendViewHolder {
	TextView nameTxt;
	TextView descTxt;
	Button stateBtn;

	NewFriendViewHolder() {
	}
}
