/*
 * Drives the app under Robolectric against a PandaServer backend that setUp starts fresh and
 * tearDown stops, so no test sees another's follows or likes. setUp must sign in, create the
 * friend and pick `theirs` before `FeedTest.openMain` opens the main screen, because the screens
 * load from the server as soon as they open. Each test then clicks through the activities and
 * waits with `Host.waitFor` until the loaded views show what the server holds. Where a click
 * changes data, `server.call` reads the server back to check it.
 */
package cn.mirelia.panda.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.MineUi;
import cn.mirelia.panda.ui.OpusDetailUi;
import cn.mirelia.panda.ui.mainui.MainUiHelper;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import hb.pullrefsesh.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import panda.server.PandaServer;

/** Another user's page, my page and my follows, for a user with four topics and a friend with two. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	private PandaServer server;
	private RequestUser me;
	private long friend;
	private RequestTopic theirs;

	@Before
	public void setUp() throws Exception {
		server = Host.startBackend();
		me = Host.signIn(server, "13800000001", "熊猫");
		friend = Host.friendWithTopics(server, me, 2, 4, "");
		// The first topic on page 0 of the friend's list. The first test opens it and the second
		// likes it.
		theirs = PandaApi.getMyFriend(friend, 0).getList().get(0);
		FeedTest.openMain();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void othersPageShowsProfileAndFollows() throws Exception {
		// Opens the detail of the friend's topic; clicking its head image leads to the friend's
		// PersonalUi.
		MainUiHelper.openTopic(MainGroupUi.instance, theirs, false);
		Host.next(OpusDetailUi.class).findViewById(R.id.headImg).performClick();
		PersonalUi page = Host.next(PersonalUi.class);
		// The profile loads asynchronously, so the test waits for the title before it reads the
		// counts. "2" on the next line is the friend's two topics.
		Host.waitFor(() -> page.titleView.getText().toString().equals("朋友"));
		assertEquals("2", page.topicCountView.getText().toString());
		assertEquals("关注", page.flagText.getText().toString());
		// Following flips the label to "正在关注", and the server's `my_guanzhu` list for me must then
		// name the friend.
		page.flagButton.performClick();
		Host.waitFor(() -> page.flagText.getText().toString().equals("正在关注"));
		assertTrue(server.call("my_guanzhu", "userid", "" + me.getUserid()).contains("朋友"));
		FeedTest.later(500);
		Host.waitFor(() -> page.adapter.getCount() == 1);
	}

	@Test
	public void myPageShowsMyTopicsLikedOnesAndUnfollows() throws Exception {
		// Follows the friend and likes `theirs` on the server before my page opens, so its first
		// load already holds both.
		server.call("guanzhu_user", "userid", "" + me.getUserid(), "friendid", "" + friend);
		server.call("user_favour", "userid", "" + me.getUserid(), "topicid", "" + theirs.getTopic_id());
		MainGroupUi.instance.findViewById(R.id.bomRightClick).performClick();
		// MySelfUi lives inside MainGroupUi's LocalActivityManager, so it is reached as that
		// manager's current activity, not through `Host.next`.
		MySelfUi self = (MySelfUi) MainGroupUi.instance.getLocalActivityManager().getCurrentActivity();
		FeedTest.later(500);
		Host.waitFor(() -> self.adapter.getCount() == 2);
		// After `rightBtn`, `topicList` must hold only the one liked topic, `theirs`.
		self.findViewById(R.id.rightBtn).performClick();
		Host.waitFor(() -> self.topicList.size() == 1);
		assertEquals(theirs.getTopic_id(), self.topicList.get(0).getTopic_id());

		self.findViewById(R.id.gzClick).performClick();
		MineUi follows = Host.next(MineUi.class);
		// Rows sit in the inner ListView of the PullToRefreshListView, not in the pull view
		// itself.
		ListView list = ((PullToRefreshListView) follows.findViewById(R.id.attentionLv)).getRefreshableView();
		FeedTest.later(500);
		Host.waitFor(() -> list.getChildCount() == 1);
		Button state = (Button) list.getChildAt(0).findViewById(R.id.statueBtn);
		assertEquals("已关注", state.getText().toString());
		// Unfollowing from the row turns its label back to "关注", and the friend must leave the
		// server's `my_guanzhu`.
		state.performClick();
		Host.waitFor(() -> ((Button) list.getChildAt(0).findViewById(R.id.statueBtn)).getText().toString().equals("关注"));
		assertTrue(!server.call("my_guanzhu", "userid", "" + me.getUserid()).contains("朋友"));
	}

	@Test
	public void myPageEndsAPullThatFails() throws Exception {
		MainGroupUi.instance.findViewById(R.id.bomRightClick).performClick();
		MySelfUi self = (MySelfUi) MainGroupUi.instance.getLocalActivityManager().getCurrentActivity();
		FeedTest.later(500);
		Host.waitFor(() -> self.adapter.getCount() > 0);
		self.findViewById(R.id.leftBtn).performClick();
		// The server is stopped before the pull, so the reload it starts fails.
		server.stop();
		PullToRefreshListView pull = self.findViewById(R.id.personalLv);
		FeedTest.pull(pull, 300);
		// Child 0 of the pull view is its refresh header. It must show during the pull and go GONE
		// although the load failed.
		View header = pull.getChildAt(0);
		assertEquals(View.VISIBLE, header.getVisibility());
		Host.waitFor(() -> header.getVisibility() == View.GONE);
	}

	@Test
	public void myFollowsAndFansLoadAgainAfterAFailedLoad() throws Exception {
		server.call("guanzhu_user", "userid", "" + me.getUserid(), "friendid", "" + friend);
		server.call("guanzhu_user", "userid", "" + friend, "friendid", "" + me.getUserid());
		for (int flag = 0; flag < 2; flag++) {
			// MineUi reads which list to show from "flag" and whose list it is from "user_id".
			Intent intent = new Intent().putExtra("flag", flag).putExtra("user_id", me.getUserid());
			PullToRefreshListView pull = (PullToRefreshListView) Robolectric.buildActivity(MineUi.class, intent).setup().get()
					.findViewById(R.id.attentionLv);
			// the server can't be reached: the refresh ends; a pull down once it can fills the list
			Host.reach(server, "panda_url_address", false);
			FeedTest.later(500);
			Host.waitFor(() -> pull.getChildAt(0).getVisibility() == View.GONE);
			Host.reach(server, "panda_url_address", true);
			// `startRefresh(0)` stands for the user pulling down again once the server is
			// reachable.
			pull.startRefresh(0);
			Host.waitFor(() -> pull.getRefreshableView().getChildCount() == 1);
		}
	}
}
