/*
 * Each test gets its own stub backend. exits traps System.exit with a SecurityManager, so a
 * handler that ends the process can be checked without stopping the test JVM. signIn saves a user
 * and launches StartUi to reach MainGroupUi, as a returning user would.
 */
package cn.mirelia.panda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.wxapi.FeedTest;
import cn.mirelia.panda.wxapi.MainGroupUi;
import cn.mirelia.panda.wxapi.MainUi;

import hb.pullrefsesh.view.PullToRefreshListView;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import panda.server.PandaServer;

/** Forced sign-out and the app-wide handlers: offline dialog, double back, crash restart. */
@RunWith(RobolectricTestRunner.class)
public class AppHandlersTest {
	private PandaServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.startBackend();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the action and checks that it ends the process with System.exit(0), trapped. */
	static void exits(ThrowingRunnable action) throws Throwable {
		// checkPermission allows everything, so the trap can later remove itself with
		// setSecurityManager(null).
		SecurityManager trap = new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Turning the exit into an exception unwinds the action before the process ends
				// and carries the status in the message.
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(trap);
		try {
			action.run();
			// fail throws an AssertionError, not a SecurityException, so it passes the catch and
			// fails the test.
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in every case, so later code runs with exit allowed.
			System.setSecurityManager(null);
		}
	}

	static MainGroupUi signIn(PandaServer server) throws Exception {
		Host.signIn(server, "13800000001", "熊猫");
		Robolectric.buildActivity(StartUi.class).setup();
		return Host.next(MainGroupUi.class);
	}

	@Test
	public void signInElsewhereSignsOutHere() throws Throwable {
		MainGroupUi main = signIn(server);
		PullToRefreshListView feed = (PullToRefreshListView) MainUi.instance.findViewById(R.id.mainLv);
		FeedTest.later(500);
		// A non-null adapter means the first feed load has arrived.
		Host.waitFor(() -> feed.getRefreshableView().getAdapter() != null);
		// Signs the same account in again from outside the app.
		assertEquals("100000", PandaApi.login("13800000001", "123456").getCode());
		// the feed's next request carries the key of the session that is gone
		FeedTest.pull(feed, 300);
		// Waits until the app shows a dialog in response.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		exits(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick());
		// After the exit, the login type screen must be started and the saved username cleared.
		Host.next(LoginTypeUi.class);
		assertTrue(TextUtils.isEmpty(PrefsHelper.getUser(main).getUsername()));
	}

	@Test
	public void offlineScreenOffersWifiSettings() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).clearAllNetworks();
		// No networks and no active network info make the app see itself as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoginByPhoneUi ui = LoginTest.openPhoneLogin();
		// The dialog shown on opening the phone login is the offline one; its btn2 must open Wi-Fi
		// settings.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(ui).getNextStartedActivity().getAction());
	}

	@Test
	public void doubleBackOnMainExits() throws Throwable {
		MainGroupUi main = signIn(server);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only shows the exit tip; the second must exit with status 0 and finish
		// the activity.
		main.dispatchKeyEvent(back);
		assertEquals(main.getString(R.string.tip_exit_app), ShadowToast.getTextOfLatestToast());
		exits(() -> main.dispatchKeyEvent(back));
		assertTrue(main.isFinishing());
	}

	@Test
	public void crashRestartsFromStartUi() throws Throwable {
		ApplicationContext app = ApplicationContext.getInstance();
		// Calls the installed default handler directly with a crash; it must exit 0 after starting
		// StartUi with FLAG_ACTIVITY_CLEAR_TASK set.
		exits(() -> Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash")));
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(StartUi.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}
}
