/*
 * Screen that reads the current user from the "user_info" extra and wires a search button and an
 * address-book button to listeners that hold this activity.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestUser;

import com.common.util.IntentLauncher;

public class AddFriendUi extends BaseUi {
	RequestUser user;

	/**
	 * Passes on the user received in onCreate as the "user_info" extra, so the opened screen gets
	 * null if this one was started without it.
	 */
	static void openWithUser(AddFriendUi ui, Class activityClass) {
		Intent intent = new Intent(ui.activity, activityClass);
		intent.putExtra("user_info", ui.user);
		IntentLauncher.startActivity(ui.activity, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friend);
		user = (RequestUser) getIntent().getSerializableExtra(
				"user_info");
		findViewById(R.id.searchBtn).setOnClickListener(
				new AddFriendSearchListener(
						this));
		findViewById(R.id.addAddressBBtn).setOnClickListener(
				new AddFriendAddressBookListener(
						this));
	}
}
