/*
 * Keeps one controller per id in activities and tracks current. getCurrentActivity returns
 * whatever startActivity last launched or sent a new intent to, and null before the first call.
 */
package cn.mirelia.panda;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of ActivityGroup: Robolectric can't launch an embedded activity through
 * ActivityThread at SDK 35, so this launches it as LocalActivityManager does, one instance an id,
 * with a new intent to the one that is already there, and hands back its window.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<>();
	private Activity current;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> controller = activities.get(id);
		if (controller == null) {
			// The intent must name an explicit component; its class is loaded by name.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// The lifecycle stops at resume with no visible step; the caller receives only the
			// window.
			controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
			activities.put(id, controller);
		} else {
			// An id that already has an activity gets onNewIntent instead of a second instance.
			controller.newIntent(intent);
		}
		current = controller.get();
		return current.getWindow();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current;
	}
}
