/*
 * Checks the main screen's tab switching, the home feed's paging, refresh and offline cache, and
 * the discover grid, against a backend seeded with 20 topics. Tests open the main screen and its
 * message service, then drive lists with synthetic touch drags. They also run the main looper's
 * clock forward so delayed loads fire. pull, openMain and later are public static because other
 * test classes reuse them.
 */
package cn.mirelia.panda.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.service.MessageService;
import cn.mirelia.panda.ui.OpusDetailUi;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import hb.pullrefsesh.view.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import panda.server.PandaServer;

/** The main screen, its home feed and the discover square, for a user who follows one friend. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
	private PandaServer server;
	private RequestUser me;
	private long friend;
	private long stranger;

	/** Me (6 topics) follows friend (12 topics); a stranger has 2; topics made oldest first. */
	@Before
	public void setUp() throws Exception {
		server = Host.startBackend();
		me = Host.signIn(server, "13800000001", "熊猫");
		friend = ((Number) server.seedUser("13800000002", "123456", "朋友").get("userid")).longValue();
		stranger = ((Number) server.seedUser("13800000003", "123456", "路人").get("userid")).longValue();
		// Following the friend puts 6 + 12 = 18 topics in my home feed. The stranger's 2 stay out
		// of it but show in discover.
		server.call("guanzhu_user", "userid", "" + me.getUserid(), "friendid", "" + friend);
		String imgid = Host.uploadPicture();
		for (int i = 0; i < 20; i++) {
			// The loop's last two topics, i = 18 and 19, are the stranger's and so the newest,
			// which discover's first cell checks. Below 18, i = 9 is mine and i = 10 the friend's.
			long author = i >= 18 ? stranger : i % 3 == 0 ? me.getUserid() : friend;
			server.call("createtopic", "userid", "" + author, "imgid", imgid,
					"v1", Base64.getEncoder().encodeToString(("作品" + i).getBytes("UTF-8")));
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A finger drag by dy pixels at the list's top (down: refresh) or, scrolled to its end, up (load more). */
	public static void pull(PullToRefreshBase<? extends AbsListView> view, float dy) {
		AbsListView list = view.getRefreshableView();
		// A downward drag starts at the first item and an upward one at the last; later(100) then
		// lets the list lay out before the next step.
		list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
		later(100);
		// Scrolling by far more than the list's height pins it at its bottom edge, so an upward
		// drag counts as pulling past the end.
		list.scrollListBy(dy > 0 ? 0 : 100000);
		later(100);
		long t = SystemClock.uptimeMillis();
		// The gesture is down, half way, full way and up, 10 ms apart at x = 50. For dy = 300 the
		// finger goes from y 200 through 350 to 500; a negative dy moves it upwards.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 200 + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 200 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
	}

	/** Opens the main screen and runs the message service it starts, as Android would. */
	public static MainGroupUi openMain() {
		MainGroupUi main = Robolectric.buildActivity(MainGroupUi.class).setup().get();
		// Robolectric records a started service without running it, so the intent the main screen
		// sent is taken here and the service is created and started by hand.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(MessageService.class, service).create().startCommand(0, 1);
		return main;
	}

	private MainUi openFeed() throws Exception {
		openMain();
		MainUi feed = MainUi.instance;
		// Runs the clock past the feed's delayed first load, then waits for the adapter that load
		// sets.
		later(500);
		Host.waitFor(() -> feed.adapter != null);
		return feed;
	}

	/** Lets the main looper's clock run on by ms (delayed auto refreshes). */
	public static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private List<Long> ids(List<RequestTopic> topics) {
		List<Long> ids = new ArrayList<Long>();
		for (RequestTopic t : topics) {
			ids.add(t.getTopic_id());
		}
		return ids;
	}

	@Test
	public void mainScreenSwitchesTabs() throws Exception {
		openFeed();
		MainGroupUi main = MainGroupUi.instance;
		main.findViewById(R.id.bomRightClick).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MySelfUi);
		main.findViewById(R.id.foundFl).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof DiscoverUi);
		main.findViewById(R.id.bomLeftClick).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MainUi);
	}

	@Test
	public void homeFeedPagesByFifteenNewestFirstAndRefreshes() throws Exception {
		MainUi feed = openFeed();
		assertEquals(15, feed.trendList.size());
		for (int i = 0; i < 15; i++) {
			RequestTopic t = feed.trendList.get(i);
			assertTrue(t.getTopic_userid() != stranger);
			// Each topic's id must be lower than the one before, so the first page is newest
			// first.
			assertTrue(i == 0 || t.getTopic_id() < feed.trendList.get(i - 1).getTopic_id());
		}
		// Pulling up past the end loads the remaining three; with all 18 shown, hasMore must be
		// false.
		pull(feed.refreshList, -300);
		Host.waitFor(() -> feed.trendList.size() == 18);
		assertTrue(!feed.hasMore);
		server.call("delfriend", "userid", "" + me.getUserid(), "friendid", "" + friend);
		// After the unfollow, a pull down reloads only my own six topics.
		pull(feed.refreshList, 300);
		Host.waitFor(() -> feed.trendList.size() == 6);
	}

	@Test
	public void offlineFeedShowsCachedTopicsOnce() throws Exception {
		MainUi feed = openFeed();
		List<Long> online = ids(feed.trendList);
		server.stop();
		// Offline, the refresh ends by setting a new adapter. The ids must then equal the online
		// ones in the same order, with no topic shown twice.
		Object before = feed.adapter;
		pull(feed.refreshList, 300);
		Host.waitFor(() -> feed.adapter != before);
		assertEquals(online, ids(feed.trendList));
	}

	@Test
	public void discoverShowsAllTopicsPagedAndOpensOne() throws Exception {
		openFeed();
		MainGroupUi.instance.findViewById(R.id.foundFl).performClick();
		DiscoverUi discover = (DiscoverUi) MainGroupUi.instance.getLocalActivityManager().getCurrentActivity();
		later(500);
		Host.waitFor(() -> discover.page == 2);
		assertEquals(15, discover.topics.size());
		assertEquals(stranger, discover.topics.get(0).getTopic_userid());
		// The assertions expect this click to leave page at 1 and the list holding the 5 topics of
		// 20 that were not on the first page.
		MainGroupUi.instance.findViewById(R.id.rightIcon).performClick();
		later(200);
		Host.waitFor(() -> discover.page == 1);
		assertEquals(5, discover.topics.size());
		// three cells a row
		assertEquals(discover.gridView.getChildAt(0).getTop(), discover.gridView.getChildAt(2).getTop());
		// Cell 3 sits lower than cell 0, so the grid wraps after three cells.
		assertTrue(discover.gridView.getChildAt(3).getTop() > discover.gridView.getChildAt(0).getTop());
		discover.gridView.performItemClick(discover.gridView.getChildAt(0), 0, 0);
		OpusDetailUi detail = Host.next(OpusDetailUi.class);
		assertEquals(discover.topics.get(0).getTopic_username(), ((TextView) detail.findViewById(R.id.nameTxt)).getText().toString());
	}
}
