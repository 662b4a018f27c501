package cn.mirelia.panda.ui.view;

import android.widget.Button;
import android.widget.TextView;

final class NewFriendViewHolder {
	TextView nameTxt;
	TextView descTxt;
	Button stateBtn;

	private NewFriendViewHolder() {
	}

	/**
	 * The byte argument is ignored and only gives a package-visible way into the private
	 * constructor.
	 */
	NewFriendViewHolder(byte unused) {
		this();
	}
}
