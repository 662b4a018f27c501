package cn.mirelia.panda.wxapi;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.ui.SearchUsersUi;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import hb.pullrefsesh.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import panda.server.PandaServer;

/** The friends hub, opened from my page: recommended users and the user search. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {
	private PandaServer server;
	private FriendUi hub;

	@Before
	public void setUp() throws Exception {
		server = Host.startBackend();
		server.seedUser("13800000001", "123456", "熊猫");
		server.seedUser("13800000002", "123456", "朋友");
		PrefsHelper.saveUser(RuntimeEnvironment.getApplication(), PandaApi.login("13800000001", "123456"));
		FeedTest.openMain().findViewById(R.id.bomRightClick).performClick();
		MainGroupUi.instance.getLocalActivityManager().getCurrentActivity().findViewById(R.id.leftIcon).performClick();
		hub = Host.next(FriendUi.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void recommendedUsersAreListed() throws Exception {
		ListView list = ((PullToRefreshListView) hub.findViewById(R.id.friendLv)).getRefreshableView();
		FeedTest.later(500);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}

	@Test
	public void searchFindsUsersByNameAndFollowsFromTheResults() throws Exception {
		EditText search = (EditText) hub.findViewById(R.id.serachEdt);
		search.setText("朋");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		SearchUsersUi results = Host.next(SearchUsersUi.class);
		ListView list = ((PullToRefreshListView) results.findViewById(R.id.searchLv)).getRefreshableView();
		FeedTest.later(500);
		Host.waitFor(() -> list.getChildCount() > 0 && list.getAdapter().getCount() > 0);
		FeedTest.later(100);
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tStateTxt).performClick();
		long me = PrefsHelper.getUser(RuntimeEnvironment.getApplication()).getUserid();
		Host.waitFor(() -> server.call("my_guanzhu", "userid", "" + me).contains("朋友"));
	}
}
