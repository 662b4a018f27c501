/*
 * Opens the app's secondary screens from static methods that all use the context stored by the
 * most recent getInstance call, so getInstance must run first. That context must be an Activity
 * for openNetPkg's transition cast. The singleton holds no state of its own; the last caller's
 * context wins.
 */
package cn.mirelia.panda.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.mirelia.panda.R;
import cn.mirelia.panda.ui.AboutUi;
import cn.mirelia.panda.ui.FeedBackUi;
import cn.mirelia.panda.ui.MessageSwitchUi;
import cn.mirelia.panda.ui.NetPkgUi;
import cn.mirelia.panda.ui.SetUi;
import cn.mirelia.panda.ui.ShareBindUi;
import cn.mirelia.panda.ui.UserDataUi;
import cn.mirelia.panda.ui.ZansUi;

import com.common.util.IntentLauncher;

public final class Navigator {
	private static Navigator instance = null;
	private static Context context;

	public static synchronized Navigator getInstance(Context context) {
		Navigator.context = context;
		if (instance == null) {
			instance = new Navigator();
		}
		return instance;
	}

	public static void openNetPkg() {
		Intent intent = new Intent(context, NetPkgUi.class);
		// Uses request code 24 and plays the push-up enter and exit animations.
		IntentLauncher.INSCANCE.startActivityForResult(context, intent, 24);
		((Activity) context).overridePendingTransition(R.anim.push_up_in,
				R.anim.push_up_out);
	}

	public static void openZans(long id) {
		Intent intent = new Intent(context, ZansUi.class);
		// The topic id goes in the "topic_id" extra, and the screen is started without expecting a
		// result.
		intent.putExtra("topic_id", id);
		IntentLauncher.INSCANCE.startActivity(context, intent);
	}

	public static void openSet() {
		Intent intent = new Intent(context, SetUi.class);
		// Settings-family screens here all share request code 65, so the caller's result handler
		// cannot tell them apart by code alone.
		IntentLauncher.INSCANCE.startActivityForResult(context, intent, 65);
	}

	public static void openUserData() {
		Intent intent = new Intent(context, UserDataUi.class);
		IntentLauncher.INSCANCE.startActivityForResult(context, intent, 65);
	}

	public static void openShareBind() {
		Intent intent = new Intent(context, ShareBindUi.class);
		IntentLauncher.INSCANCE.startActivityForResult(context, intent, 65);
	}

	public static void openMessageSwitch() {
		Intent intent = new Intent(context, MessageSwitchUi.class);
		IntentLauncher.INSCANCE.startActivityForResult(context, intent, 65);
	}

	public static void openAbout() {
		Intent intent = new Intent(context, AboutUi.class);
		IntentLauncher.INSCANCE.startActivityForResult(context, intent, 65);
	}

	public static void openFeedBack() {
		Intent intent = new Intent(context, FeedBackUi.class);
		IntentLauncher.INSCANCE.startActivityForResult(context, intent, 65);
	}
}
