/*
 * Checks the message side of the main screen, with the tests running the looper clock 30 seconds
 * per poll interval. Polls by MessageService must light the news badge, fill the news list or a
 * notification, and purge cached topics and replies deleted on the server. Polls must also stop
 * when the service is destroyed or the session ends. setUp gives me one topic and a friend one,
 * opens the main screen with its service, and waits until the friend's topic is in the local
 * database.
 */
package cn.mirelia.panda.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestPandaCenterReply;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.service.MessageService;
import cn.mirelia.panda.ui.NewsUi;
import cn.mirelia.panda.ui.OpusDetailUi;
import cn.mirelia.panda.ui.listview.NewsListView;

import com.data.DbManager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.Base64;
import java.util.List;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import panda.server.PandaServer;

/** Messages: the polled counts on the main screen, the news list, and purged topics. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	private PandaServer server;
	private RequestUser me;
	private long friend;
	private long mine;
	private long theirs;

	/** My topic and a friend's, each of us following the other; the main screen is open. */
	@Before
	public void setUp() throws Exception {
		// a new process starts with no sign-in-elsewhere dialog shown; tests before may have left the flag up
		ConfirmDialog.loggedOut = false;
		server = Host.startBackend();
		me = Host.signIn(server, "13800000001", "熊猫");
		friend = Host.friendWithTopics(server, me, 1, 1, "");
		// Each user's first list entry is the one topic just made, read back to learn its id.
		theirs = PandaApi.getMyFriend(friend, 0).getList().get(0).getTopic_id();
		mine = PandaApi.getMyFriend(me.getUserid(), 0).getList().get(0).getTopic_id();
		server.call("guanzhu_user", "userid", "" + me.getUserid(), "friendid", "" + friend);
		FeedTest.openMain();
		FeedTest.later(500);
		// The feed's first load caches the friend's topic, which the purge test later expects to
		// vanish.
		Host.waitFor(() -> DbManager.getInstance().getTopic(theirs) != null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private int rightIcon() {
		// The badge state is read as the resource the right icon's drawable was created from.
		return shadowOf(MainGroupUi.instance.rightIcon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void polledCountsLightTheBadgeAndNewsListsThem() throws Exception {
		// A like, a reply and a follow make the three events the next poll should report.
		server.call("user_favour", "userid", "" + friend, "topicid", "" + mine);
		server.call("createreply", "userid", "" + friend, "topicid", "" + mine,
				"msg", Base64.getEncoder().encodeToString("好看".getBytes("UTF-8")));
		server.call("guanzhu_user", "userid", "" + friend, "friendid", "" + me.getUserid());
		// Before a poll runs, the icon is the plain one.
		assertEquals(R.drawable.main_rt_news, rightIcon());
		FeedTest.later(30000);
		Host.waitFor(() -> rightIcon() == R.drawable.main_rt_news_cl);

		MainGroupUi.instance.rightIcon.performClick();
		NewsUi news = Host.next(NewsUi.class);
		NewsListView list = (NewsListView) news.findViewById(R.id.newsLv);
		Host.waitFor(() -> list.getItems() != null && list.getItems().size() == 3);
		for (int i = 0; i < 3; i++) {
			RequestPandaCenterReply item = (RequestPandaCenterReply) list.getItems().get(i);
			// Type 3 is the reply, the item carrying 好看. The click's position is one more than the
			// item's index in getItems.
			if (item.getType() == 3) {
				assertEquals("好看", item.getUser_reply_content());
				list.performItemClick(null, i + 1, 0);
			}
		}
		RequestTopic opened = (RequestTopic) Host.next(OpusDetailUi.class).getIntent().getSerializableExtra("request_topic");
		// Opening the reply shows the topic it was made on, mine.
		assertEquals(mine, opened.getTopic_id());
	}

	@Test
	public void aReusedNewsRowKeepsNoFaceOfTheReplyBefore() throws Exception {
		String face = server.getImageUrl() + "/large/" + Host.uploadPicture();
		// Registers a Weibo user whose face is the uploaded picture, so one of the two likes comes
		// from a user with a face.
		long fan = new JSONObject(server.call("regweibouser", "type", "3", "weibo_id", "2002", "imgurl", face,
				"username", Base64.getEncoder().encodeToString("微博朋友".getBytes("UTF-8")))).getLong("userid");
		server.call("user_favour", "userid", "" + fan, "topicid", "" + mine);
		server.call("user_favour", "userid", "" + friend, "topicid", "" + mine);
		FeedTest.later(30000);
		Host.waitFor(() -> rightIcon() == R.drawable.main_rt_news_cl);
		MainGroupUi.instance.rightIcon.performClick();
		NewsListView list = (NewsListView) Host.next(NewsUi.class).findViewById(R.id.newsLv);
		Host.waitFor(() -> list.getItems() != null && list.getItems().size() == 2);
		// 朋友 has no face: a row that showed the fan's shows the default
		int shown = ((RequestPandaCenterReply) list.getItems().get(0)).getUser_img().isEmpty() ? 1 : 0;
		// shown is the index of the item with a face: if item 0's image is empty, the fan is item
		// 1.
		View row = list.getAdapter().getView(shown, null, list);
		ImageView picture = row.findViewById(R.id.headImg);
		// Waits until the fan's face has loaded in place of the default logo_hui.
		Host.waitFor(() -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.logo_hui);
		list.getAdapter().getView(1 - shown, row, list);
		assertEquals(R.drawable.logo_hui, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aTopicOrReplyDeletedElsewhereIsPurgedOnThePoll() throws Exception {
		// A one-byte message is enough to make a reply that can then be deleted.
		server.call("createreply", "userid", "" + friend, "topicid", "" + mine, "msg", Base64.getEncoder().encodeToString(new byte[] { 'a' }));
		long reply = PandaApi.getReplys(mine).getList().get(0).getReplyid();
		server.call("delreply", "userid", "" + friend, "replyid", "" + reply);
		server.call("deltopic", "userid", "" + friend, "topicid", "" + theirs);
		FeedTest.later(30000);
		// After the poll, the deleted topic and reply are gone from the local database, while my
		// own topic stays.
		Host.waitFor(() -> DbManager.getInstance().getTopic(theirs) == null);
		assertTrue(DbManager.getInstance().getReplies(mine).isEmpty());
		assertTrue(DbManager.getInstance().getTopic(mine) != null);
	}

	/** Lets one poll interval pass and counts the polls answered in it. */
	private static int pollsIn30s() throws Exception {
		// Answered polls are counted as broadcasts carrying the request_statue extra.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		long before = sent.stream().filter(i -> i.hasExtra("request_statue")).count();
		FeedTest.later(30000);
		// Lets background work finish so that this interval's broadcasts are all in before
		// counting.
		Host.finishTasks();
		return (int) (sent.stream().filter(i -> i.hasExtra("request_statue")).count() - before);
	}

	@Test
	public void aServiceStartedTwicePollsOnceAndNoMoreOnceStopped() throws Exception {
		// the main screen's service, and a second one
		assertEquals(1, pollsIn30s());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageService.class)
				.putExtra("user_id", me.getUserid()).putExtra("user_key", me.getUserKey());
		// Two start commands on one service still add only one poll per interval, making two in
		// all with the main screen's.
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, intent).create()
				.startCommand(0, 1).startCommand(0, 2);
		assertEquals(2, pollsIn30s());
		// Destroying the second service brings the count back to one.
		service.destroy();
		assertEquals(1, pollsIn30s());
	}

	@Test
	public void aSignInElsewhereEndsThePolls() throws Exception {
		// the feed's first load is over, so the poll is the first to meet the ended session
		Host.finishTasks();
		// Signing in again with my account ends the session the service polls with.
		PandaApi.login("13800000001", "123456");
		assertEquals(1, pollsIn30s());
		// The poll that meets the ended session still counts, and it shows the signed-in-elsewhere
		// dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// the flag the dialog set would let a further poll through quietly
		ConfirmDialog.loggedOut = false;
		// With the flag down again, no further poll is answered.
		assertEquals(0, pollsIn30s());
	}

	@Test
	public void withTheMainScreenGoneTheNotificationOpensNews() throws Exception {
		MainGroupUi.instance.finish();
		// Clearing the static handler as well leaves the service no main screen to reach, so the
		// news arrives as a notification.
		MainGroupUi.handler = null;
		server.call("user_favour", "userid", "" + friend, "topicid", "" + mine);
		FeedTest.later(30000);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Host.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
		// Sending the notification's content intent must open the news screen listing the one
		// like.
		shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
		NewsUi news = Host.next(NewsUi.class);
		NewsListView list = (NewsListView) news.findViewById(R.id.newsLv);
		Host.waitFor(() -> list.getItems() != null && list.getItems().size() == 1);
	}
}
