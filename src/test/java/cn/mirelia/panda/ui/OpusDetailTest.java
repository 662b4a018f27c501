/*
 * Drives the topic detail screen under Robolectric against a local PandaServer that is started
 * fresh for each test. setUp signs in, adds a friend, opens the main feed and fetches one topic of
 * mine and one of the friend's through PandaApi; tearDown stops the server. Each test opens a
 * detail screen through open and clicks its real buttons. It then waits with Host.waitFor, because
 * the requests finish off the test thread. Most checks read both the widget and the server's own
 * record through server.call, so a change that shows on screen but never reaches the server still
 * fails.
 */
package cn.mirelia.panda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.listview.CommentListView;
import cn.mirelia.panda.ui.mainui.MainUiHelper;
import cn.mirelia.panda.ui.view.EmojiView;
import cn.mirelia.panda.wxapi.FeedTest;
import cn.mirelia.panda.wxapi.MainGroupUi;
import cn.mirelia.panda.wxapi.MainUi;
import cn.mirelia.panda.wxapi.WXEntryActivity;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import hb.pullrefsesh.view.PullToRefreshListView;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import panda.server.PandaServer;

/** The topic detail screen: likes, likers, comments and the more sheet, for my topic and a friend's. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpusDetailTest {
	private PandaServer server;
	private RequestUser me;
	private long friend;
	private RequestTopic mine;
	private RequestTopic theirs;

	@Before
	public void setUp() throws Exception {
		server = Host.startBackend();
		me = Host.signIn(server, "13800000001", "熊猫");
		// The friend's topic text goes to the server as Base64 of its UTF-8 bytes, the same
		// encoding createreply's msg uses below.
		friend = Host.friendWithTopics(server, me, 1, 1, Base64.getEncoder().encodeToString("作品".getBytes("UTF-8")));
		FeedTest.openMain();
		// Both lookups take entry 0 of page 0, so setUp fails with an index error unless each user
		// has at least one topic by now.
		mine = PandaApi.getMyFriend(me.getUserid(), 0).getList().get(0);
		theirs = PandaApi.getMyFriend(friend, 0).getList().get(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Opens the screen as the main screen does and takes the next OpusDetailUi started. It then
	 * waits until detail.topic is a different object from the intent's request_topic extra, so the
	 * tests act only after the screen has replaced the topic it was started with.
	 */
	private OpusDetailUi open(RequestTopic topic, boolean canDelete) throws Exception {
		MainUiHelper.openTopic(MainGroupUi.instance, topic, canDelete);
		OpusDetailUi detail = Host.next(OpusDetailUi.class);
		Host.waitFor(() -> detail.topic != detail.getIntent().getSerializableExtra("request_topic"));
		return detail;
	}

	/**
	 * Reads the like label, which shows a number such as "1" while there are likes and the word 赞
	 * when there are none, as the first test shows.
	 */
	private String zans(OpusDetailUi detail) {
		return detail.zanCountText.getText().toString();
	}

	/**
	 * The second click must bring the label back to 赞, not to "0", so the zero case of the label
	 * is covered as well as the count.
	 */
	@Test
	public void likeAndUnlikeChangeTheCount() throws Exception {
		OpusDetailUi detail = open(theirs, false);
		detail.findViewById(R.id.zanBtn).performClick();
		Host.waitFor(() -> zans(detail).equals("1"));
		// 熊猫 is the nickname given at sign-in in setUp, so the server's liker list must name me.
		assertTrue(server.call("user_favour_detail", "topicid", "" + theirs.getTopic_id()).contains("熊猫"));
		detail.findViewById(R.id.zanBtn).performClick();
		Host.waitFor(() -> zans(detail).equals("赞"));
	}

	@Test
	public void likersListFromTheFeedRow() throws Exception {
		// The friend likes my topic on the server before the feed row is read, so the row must
		// show at least one liker.
		server.call("user_favour", "userid", "" + friend, "topicid", "" + mine.getTopic_id());
		ListView feed = ((PullToRefreshListView) MainUi.instance.findViewById(R.id.mainLv)).getRefreshableView();
		FeedTest.later(500);
		Host.waitFor(() -> feed.getChildCount() > 0);
		// Row 0 must be the topic the friend liked; on any other row zanList would hold no liker
		// and the size check would fail.
		feed.getChildAt(0).findViewById(R.id.zanNum).performClick();
		ZansUi zans = Host.next(ZansUi.class);
		FeedTest.later(500);
		// zanList stays null until the likers arrive, so waiting for it to be non-null keeps the
		// size check from running on a list that is not there yet.
		Host.waitFor(() -> zans.zanList != null);
		assertEquals(1, zans.zanList.size());
		assertEquals(friend, zans.zanList.get(0).getUser_id());
	}

	@Test
	public void commentsPostWithEmojiAndDeleteOwnOnly() throws Exception {
		// The friend's reply makes the list start with one row, which is the row that row 0 stands
		// for in the delete checks below.
		server.call("createreply", "userid", "" + friend, "topicid", "" + theirs.getTopic_id(),
				"msg", Base64.getEncoder().encodeToString("沙发".getBytes("UTF-8")));
		OpusDetailUi detail = open(theirs, false);
		detail.findViewById(R.id.plBtn).performClick();
		CommentUi comments = Host.next(CommentUi.class);
		CommentListView list = (CommentListView) comments.findViewById(R.id.commentLv);
		Host.waitFor(() -> list.getCount() == 1);
		EmojiView input = EmojiView.instance;
		input.findViewById(R.id.emojiBtn).performClick();
		FeedTest.later(100);
		ViewPager pager = (ViewPager) input.findViewById(R.id.emojiVp);
		// Only some pager children are GridViews with items, so the loop clicks item 0 of the
		// first non-empty grid and stops there.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof GridView && ((GridView) pager.getChildAt(i)).getCount() > 0) {
				((GridView) pager.getChildAt(i)).performItemClick(null, 0, 0);
				break;
			}
		}
		((EditText) input.findViewById(R.id.commentEdt)).append("好看");
		input.findViewById(R.id.sendBtn).performClick();
		Host.waitFor(() -> list.getCount() == 2);
		String replies = server.call("replys", "topicid", "" + theirs.getTopic_id());
		// The stored reply must hold a non-empty bracketed token directly before 好看, which is the
		// form the emoji is saved in ahead of the typed text.
		assertTrue(replies, replies.matches(".*\\[[^\\]]+\\]好看.*"));

		list.performItemClick(null, 0, 0);
		// Row 0 is the friend's reply: clicking it must leave no dialog showing, whether none was
		// ever made or an older one has closed.
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		// Row 1 is my own reply, which opens the confirm dialog; its btn2 removes the reply on the
		// screen and on the server.
		list.performItemClick(null, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		Host.waitFor(() -> list.getCount() == 1);
		assertTrue(!server.call("replys", "topicid", "" + theirs.getTopic_id()).contains("好看"));
	}

	@Test
	public void commentsWithABracketButNoEmojiShowAsTyped() throws Exception {
		// The list is already in sorted order: 好看[ comes before 见[图片说明 because 好 (U+597D) is lower
		// than 见 (U+89C1), so it can be compared with the sorted output.
		List<String> typed = Arrays.asList("好看[", "见[图片说明");
		for (String text : typed) {
			server.call("createreply", "userid", "" + friend, "topicid", "" + theirs.getTopic_id(),
					"msg", Base64.getEncoder().encodeToString(text.getBytes("UTF-8")));
		}
		open(theirs, false).findViewById(R.id.plBtn).performClick();
		CommentListView list = (CommentListView) Host.next(CommentUi.class).findViewById(R.id.commentLv);
		Host.waitFor(() -> list.getCount() == 2);
		FeedTest.later(100);
		List<String> shown = new ArrayList<String>();
		// Only the rows that are laid out are children; rows without a commentTxt give null and
		// are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = list.getChildAt(i).findViewById(R.id.commentTxt);
			if (text != null) {
				// Tabs are removed before comparing because the shown text has them and the typed
				// text does not.
				shown.add(text.getText().toString().replace("\t", ""));
			}
		}
		// Sorting makes the check independent of the order the list shows the replies in.
		Collections.sort(shown);
		assertEquals(typed, shown);
	}

	@Test
	public void moreReportsAndSavesButDeletesOnlyOwnTopic() throws Exception {
		// The screen is opened with canDelete set to true even for the friend's topic, so the
		// hidden delBtn below shows that the flag alone does not offer deletion.
		OpusDetailUi detail = open(theirs, true);
		detail.findViewById(R.id.moreBtn).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, more.findViewById(R.id.delBtn).getVisibility());
		more.findViewById(R.id.jubaoBtn).performClick();
		Host.waitFor(() -> server.getReports().size() == 1);
		detail.findViewById(R.id.moreBtn).performClick();
		FeedTest.later(500);
		ShadowDialog.getLatestDialog().findViewById(R.id.saveBtn).performClick();
		// A save writes the topic picture to imageDir under the topic id with .jpg, and the file
		// must not be empty.
		File saved = new File(CacheFiles.imageDir, theirs.getTopic_id() + ".jpg");
		assertTrue(saved.length() > 0);
		// a folder where the picture goes: the save fails and says so
		saved.delete();
		// mkdirs on saved/x also creates saved as a directory, so a folder now takes the picture's
		// file name and the write has to fail.
		new File(saved, "x").mkdirs();
		detail.findViewById(R.id.moreBtn).performClick();
		FeedTest.later(500);
		ShadowDialog.getLatestDialog().findViewById(R.id.saveBtn).performClick();
		assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());

		OpusDetailUi own = open(mine, true);
		own.findViewById(R.id.moreBtn).performClick();
		more = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, more.findViewById(R.id.delBtn).getVisibility());
		more.findViewById(R.id.delBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		Host.waitFor(own::isFinishing);
		// After the confirmed delete the screen closes, and the server's gettopic answer no longer
		// holds 100000.
		assertTrue(!server.call("gettopic", "topicid", "" + mine.getTopic_id()).contains("100000"));
	}

	@Test
	public void likingATopicDeletedMeanwhileKeepsTheCount() throws Exception {
		OpusDetailUi detail = open(theirs, false);
		// The topic is deleted on the server after the screen has loaded it, so the screen still
		// offers the like button.
		server.call("deltopic", "userid", "" + friend, "topicid", "" + theirs.getTopic_id());
		detail.findViewById(R.id.zanBtn).performClick();
		Host.waitFor(() -> ShadowToast.getLatestToast() != null);
		// The label stays 赞 after the failing like, so a count that was raised before the server
		// answered does not stay on screen.
		assertEquals("赞", zans(detail));
	}

	@Test
	public void sharesToWeixinWeiboAndQqAndWeixinAnswersThroughItsEntry() throws Exception {
		OpusDetailUi detail = open(theirs, false);
		// the user shares the picture once it shows
		Host.waitFor(() -> detail.imageView.getDrawable() != null);
		detail.findViewById(R.id.fxBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wxBtn).performClick();
		// WXEntryActivity is started for the Weixin answer and has already finished by the time it
		// is read; the success toast comes from it.
		assertTrue(Host.next(WXEntryActivity.class).isFinishing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// Resetting the toasts lets the next wait see only the toast from the next share, not the
		// one before it.
		ShadowToast.reset();
		detail.findViewById(R.id.fxBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sinaBtn).performClick();
		Host.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the Weixin and Weibo shares, the server has counted exactly one share for the
		// topic.
		assertTrue(server.call("gettopic", "topicid", "" + theirs.getTopic_id()).contains("\"topic_share_count\":1"));
		ShadowToast.reset();
		detail.findViewById(R.id.fxBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qqBtn).performClick();
		Host.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// the link the sharer hands on opens the author's topic page
		String link = PandaApi.getShareUrl(me.getUserid(), theirs.getTopic_id(), 3);
		assertTrue(new String(new URL(link).openStream().readAllBytes(), "UTF-8").contains("<h1>朋友</h1>"));
	}
}
