/*
 * Launches StartUi under Robolectric against a fresh backend and checks where it routes. Without a
 * signed-in user it must open LoginTypeUi. With a signed-in user who has posted one topic, it must
 * open MainGroupUi for that user, with a feed that shows the uploaded picture.
 */
package cn.mirelia.panda.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.ui.LoginTypeUi;
import cn.mirelia.panda.ui.StartUi;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import panda.server.PandaServer;

/** The start job: the launcher opens StartUi, which routes to login or to the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	private PandaServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.startBackend();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void withoutUserStartGoesToLogin() throws Exception {
		Robolectric.buildActivity(StartUi.class).setup();
		TextView phone = Host.next(LoginTypeUi.class).findViewById(R.id.phoneLogin);
		assertEquals("手机号登录", phone.getText().toString());
	}

	@Test
	public void savedUserStartGoesToMainWithFeed() throws Exception {
		// Signing in before the launch is what lets StartUi find a saved user.
		RequestUser user = Host.signIn(server, "13800000001", "熊猫");
		String imgid = Host.uploadPicture();
		// The topic must be created before StartUi starts, so that the feed's first load contains
		// it.
		assertEquals("100000", PandaApi.createTopic(user.getUserid(), imgid, "第一张", "1", "0").getCode());
		Robolectric.buildActivity(StartUi.class).setup();
		MainGroupUi main = Host.next(MainGroupUi.class);
		assertEquals(user.getUserid(), main.user.getUserid());
		// `MainUi.instance` stays null until MainUi is created, and the feed fills asynchronously,
		// so the test waits for both.
		Host.waitFor(() -> MainUi.instance != null && !MainUi.instance.trendList.isEmpty());
		// The feed's image address ends in the id returned by the upload, which ties the first
		// feed entry to this topic.
		assertTrue(MainUi.instance.trendList.get(0).getTopic_img().endsWith("/" + imgid));
	}
}
