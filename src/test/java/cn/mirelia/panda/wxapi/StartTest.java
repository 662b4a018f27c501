package cn.mirelia.panda.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.ui.LoginTypeUi;
import cn.mirelia.panda.ui.StartUi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
		assertTrue(Host.next(LoginTypeUi.class) != null);
	}

	@Test
	public void savedUserStartGoesToMainWithFeed() throws Exception {
		server.seedUser("13800000001", "123456", "熊猫");
		RequestUser user = PandaApi.login("13800000001", "123456");
		assertEquals("100000", user.getCode());
		PrefsHelper.saveUser(RuntimeEnvironment.getApplication(), user);
		String imgid = Host.uploadPicture();
		assertEquals("100000", PandaApi.createTopic(user.getUserid(), imgid, "第一张", "1", "0").getCode());
		Robolectric.buildActivity(StartUi.class).setup();
		MainGroupUi main = Host.next(MainGroupUi.class);
		assertEquals(user.getUserid(), main.user.getUserid());
		Host.waitFor(() -> MainUi.instance2 != null && !MainUi.instance2.trendList.isEmpty());
		assertTrue(MainUi.instance2.trendList.get(0).getTopic_img().endsWith("/" + imgid));
	}
}
