/*
 * Drives the login-type screen through a Weibo or QQ sign-in against a backend started fresh for
 * each test. Each test seeds the open-platform user on the server, sets the static account of that
 * site's SDK class, and clicks the site's button. A matching account lands on the main screen with
 * the seeded name, while a missing account or a nameless profile leaves the login screen up.
 * tearDown stops the server and clears both accounts, since static fields outlive a test.
 */
package cn.mirelia.panda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AuthManager;
import cn.mirelia.panda.session.WeiboSessionStore;
import cn.mirelia.panda.wxapi.MainGroupUi;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import panda.server.PandaServer;

/** Sign in with Sina Weibo or QQ: LoginTypeUi → AuthManager → regweibouser → MainGroupUi. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
	private PandaServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.startBackend();
	}

	@After
	public void tearDown() {
		server.stop();
		// Both accounts are static, and the first click in the cancelled-QQ test relies on finding
		// none.
		SsoHandler.account = null;
		Tencent.account = null;
	}

	static LoginTypeUi openLoginType() throws Exception {
		Robolectric.buildActivity(StartUi.class).setup();
		return Host.next(LoginTypeUi.class);
	}

	@Test
	public void weiboSignInOpensMain() throws Exception {
		// Type 3 goes with a Weibo uid and type 2 with a QQ openid, as in the QQ test below. The
		// uid must equal the one in the account bundle for the sign-in to resolve to this name.
		server.addOpenUser(3, "2001", "微博熊猫", server.getImageUrl() + "/large/1");
		SsoHandler.account = new Bundle();
		SsoHandler.account.putString("uid", "2001");
		SsoHandler.account.putString("access_token", "weibo-token");
		SsoHandler.account.putString("expires_in", "3600");
		openLoginType().findViewById(R.id.sinaLogin).performClick();
		assertEquals("微博熊猫", Host.next(MainGroupUi.class).user.getUsername());
	}

	@Test
	public void qqSignInOpensMain() throws Exception {
		server.addOpenUser(2, "qq-1", "QQ熊猫", server.getImageUrl() + "/large/1");
		Tencent.account = new JSONObject().put("openid", "qq-1").put("access_token", "qq-token").put("expires_in", 3600);
		openLoginType().findViewById(R.id.tecentLogin).performClick();
		assertEquals("QQ熊猫", Host.next(MainGroupUi.class).user.getUsername());
	}

	@Test
	public void cancelledOrFailedQqStaysAndKeepsWeiboSession() throws Exception {
		LoginTypeUi ui = openLoginType();
		// No QQ account is set yet, so this first click fails and must leave the sign-in options
		// visible.
		ui.findViewById(R.id.tecentLogin).performClick();
		Host.waitFor(() -> ui.getString(R.string.tip_shouq_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, ui.findViewById(R.id.functionLl).getVisibility());
		// a Weibo session from before; the QQ profile has no nickname
		ui.getSharedPreferences("com_weibo_sdk_android_SINA_NEW", 0).edit().putString("uid", "2001")
				.putString("access_token", "weibo-token").putLong("expires_in", System.currentTimeMillis() + 3600000L).commit();
		server.addOpenUser(2, "qq-1", "", "");
		Tencent.account = new JSONObject().put("openid", "qq-1").put("access_token", "qq-token").put("expires_in", 3600);
		// Clears the first failure's toast, so the wait below can only be met by a toast from the
		// second click.
		ShadowToast.reset();
		ui.findViewById(R.id.tecentLogin).performClick();
		Host.waitFor(() -> ui.getString(R.string.tip_shouq_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ui.isFinishing());
		assertEquals(View.VISIBLE, ui.findViewById(R.id.functionLl).getVisibility());
		// The failed QQ sign-in drops QQ authorization but leaves the earlier Weibo session valid.
		assertFalse(AuthManager.isQqAuthorized());
		assertTrue(WeiboSessionStore.loadSession(ui).isSessionValid());
	}
}
