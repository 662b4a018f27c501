/*
 * Tests phone sign-in against a backend started and stopped around each test, using a user seeded
 * by the test. Two static helpers open the sign-in screen from StartUi and fill in the fields. One
 * test checks that a correct sign-in reaches the main screen with the user; the other checks that
 * a bad number or password keeps the user on the screen.
 */
package cn.mirelia.panda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.wxapi.MainGroupUi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import panda.server.PandaServer;

/** Sign in by phone: StartUi → LoginTypeUi → LoginByPhoneUi → MainGroupUi. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private PandaServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.startBackend();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the phone sign-in screen the way the user reaches it. */
	static LoginByPhoneUi openPhoneLogin() throws Exception {
		// The start screen leads to the choice of login type, and the phone button opens the form.
		Robolectric.buildActivity(StartUi.class).setup();
		LoginTypeUi type = Host.next(LoginTypeUi.class);
		type.findViewById(R.id.phoneLogin).performClick();
		return Host.next(LoginByPhoneUi.class);
	}

	static void signIn(LoginByPhoneUi ui, String phone, String password) {
		((EditText) ui.findViewById(R.id.phoneNum)).setText(phone);
		((EditText) ui.findViewById(R.id.passNum)).setText(password);
		ui.findViewById(R.id.loginBtn).performClick();
	}

	@Test
	public void phoneSignInOpensMainWithTheUser() throws Exception {
		server.seedUser("13800000001", "123456", "熊猫");
		LoginByPhoneUi ui = openPhoneLogin();
		signIn(ui, "13800000001", "123456");
		Host.waitFor(ui::isFinishing);
		// The finished sign-in screen's result goes back to the type screen, which opens the main
		// screen.
		Host.returnResult(ui, LoginTypeUi.instance);
		MainGroupUi main = Host.next(MainGroupUi.class);
		assertEquals("熊猫", main.user.getUsername());
	}

	@Test
	public void shortPhoneAndWrongPasswordStayOnTheScreen() throws Exception {
		server.seedUser("13800000001", "123456", "熊猫");
		LoginByPhoneUi ui = openPhoneLogin();
		// Ten digits, one fewer than the seeded number, are rejected before any request is made,
		// and no screen is started.
		signIn(ui, "1380000000", "123456");
		assertEquals(ui.getString(R.string.tip_phone_geshis_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(ui).getNextStartedActivity());
		signIn(ui, "13800000001", "654321");
		// The wrong password is refused by the backend, so the toast comes asynchronously and the
		// screen stays open.
		Host.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ui.isFinishing());
	}
}
