/*
 * Exercises the friends hub reached from my page on the main screen. It covers the recommended
 * list, the user search, a contacts tab fed by a registered phone-book provider, and the Sina and
 * QQ friend tabs after each site is bound. setUp signs in, seeds one other user, opens the main
 * screen through FeedTest.openMain and walks to the hub. The helpers open a tab, find a row's
 * state button by its shown name, and drive drags, while tests switch server reachability with
 * Host.reach to cover failed fetches. tearDown clears the static Weibo and QQ accounts so a
 * binding does not carry into the next test.
 */
package cn.mirelia.panda.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestSinaSdk;
import cn.mirelia.panda.model.UploadRequest;
import cn.mirelia.panda.ui.SearchUsersUi;
import cn.mirelia.panda.ui.fragment.ContactsFragment;
import cn.mirelia.panda.ui.listview.ListItem;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import hb.pullrefsesh.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import panda.server.PandaServer;

/** The friends hub, opened from my page: recommended users, the user search, contacts, Sina and QQ friends. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {
	private PandaServer server;
	private FriendUi hub;
	private long friend;

	@Before
	public void setUp() throws Exception {
		server = Host.startBackend();
		Host.signIn(server, "13800000001", "熊猫");
		friend = ((Number) server.seedUser("13800000002", "123456", "朋友").get("userid")).longValue();
		// The right bottom button shows my page, whose left icon opens the friends hub.
		FeedTest.openMain().findViewById(R.id.bomRightClick).performClick();
		MainGroupUi.instance.getLocalActivityManager().getCurrentActivity().findViewById(R.id.leftIcon).performClick();
		hub = Host.next(FriendUi.class);
	}

	@After
	public void tearDown() {
		server.stop();
		SsoHandler.account = null;
		Tencent.account = null;
	}

	/** The phone book the contacts provider serves: a name and a mobile number each. */
	private static void phoneBook(String... book) {
		// Registering on the shadow resolver makes the app's contacts queries under this authority
		// reach the provider below.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				MatrixCursor rows = new MatrixCursor(columns);
				// Only a query on the data table gets rows; any other URI gets an empty cursor
				// with the asked columns. The varargs are read as name, number pairs.
				for (int i = 0; uri.equals(ContactsContract.Data.CONTENT_URI) && i < book.length; i += 2) {
					// Values are placed by position, so they fit only a projection listing an id,
					// the display name, the number, its type, three columns left null and the mime
					// type. For example, the pair at i = 2 gets id 3.
					rows.addRow(new Object[] { i + 1, book[i], book[i + 1], Phone.TYPE_MOBILE, null, null, null, Phone.CONTENT_ITEM_TYPE });
				}
				return rows;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String where, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String where, String[] args) {
				return 0;
			}
		});
	}

	/** The state button of the row that shows this name, among the list's rows. */
	private static Button button(ViewGroup list, String name) {
		// Lets pending layout run first, so the rows searched are the current ones.
		FeedTest.later(100);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView shown = (TextView) row.findViewById(R.id.contact_name);
			// Only shown rows count, so a hidden child still carrying the same name is passed
			// over.
			if (shown != null && row.isShown() && shown.isShown() && name.equals(shown.getText().toString())) {
				return (Button) row.findViewById(R.id.tStateTxt);
			}
		}
		// Failing with the name makes a missing row plain in the test report.
		throw new AssertionError("no row " + name);
	}

	/** Opens a tab of the hub by its button and returns the tab's fragment view. */
	private View tab(int click, int module) {
		hub.findViewById(click).performClick();
		FeedTest.later(100);
		// Each fragment is tagged "fragment" plus its module id. The site tabs use one id for both
		// button and module, while the contacts tab uses two.
		return hub.getSupportFragmentManager().findFragmentByTag("fragment" + module).getView();
	}

	/** The Weibo and QQ accounts the sign-in stand-ins bind: 2001 and qq-1. */
	private static void siteAccounts() throws Exception {
		SsoHandler.account = new Bundle();
		SsoHandler.account.putString("uid", "2001");
		SsoHandler.account.putString("access_token", "weibo-token");
		SsoHandler.account.putString("expires_in", "3600");
		Tencent.account = new JSONObject().put("openid", "qq-1").put("access_token", "qq-token").put("expires_in", 3600);
	}

	/** Binds the site on its tab, as the user does, and returns the tab's friend list once it shows. */
	private PullToRefreshListView bindSite(int tabId) throws InterruptedException {
		// The bind control clicked next is the second child of bindLl; the first holds the notice
		// text.
		View tab = tab(tabId, tabId);
		((ViewGroup) tab.findViewById(R.id.bindLl)).getChildAt(1).performClick();
		PullToRefreshListView pull = (PullToRefreshListView) tab.findViewById(R.id.friendLv);
		// The friend list becomes visible only once the site is bound.
		Host.waitFor(() -> pull.getVisibility() == View.VISIBLE);
		return pull;
	}

	/** A drag upwards over the pull view, as a user asks for more. */
	private static void pullUp(PullToRefreshListView pull) {
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Event times run 0 to 3 ms, and y goes 300, 200, 100, 100 because min(i, 2) caps at
			// 2. This makes an upward drag of 200 pixels.
			pull.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 10, 300 - 100 * Math.min(i, 2), 0));
		}
	}

	@Test
	public void recommendedUsersAreListed() throws Exception {
		ListView list = ((PullToRefreshListView) hub.findViewById(R.id.friendLv)).getRefreshableView();
		FeedTest.later(500);
		// The recommended rows load after a delay, and the one row is the seeded friend.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}

	@Test
	public void noRecommendedUsersShowsTheNotice() throws Exception {
		long me = PrefsHelper.getUser(RuntimeEnvironment.getApplication()).getUserid();
		// Following the only other user leaves nobody to recommend, so the notice shows instead of
		// rows.
		server.call("guanzhu_user", "userid", "" + me, "friendid", "" + friend);
		LinearLayout notice = (LinearLayout) hub.findViewById(R.id.bindLl);
		FeedTest.later(500);
		Host.waitFor(() -> notice.getVisibility() == View.VISIBLE);
		assertEquals("敬请期待…", ((TextView) notice.getChildAt(0)).getText().toString());
	}

	@Test
	public void searchFindsUsersByNameAndFollowsFromTheResults() throws Exception {
		EditText search = (EditText) hub.findViewById(R.id.serachEdt);
		search.setText("朋");
		// Enter in the search box opens the results screen for the typed text.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		SearchUsersUi results = Host.next(SearchUsersUi.class);
		ListView list = ((PullToRefreshListView) results.findViewById(R.id.searchLv)).getRefreshableView();
		FeedTest.later(500);
		Host.waitFor(() -> list.getChildCount() > 0 && list.getAdapter().getCount() > 0);
		FeedTest.later(100);
		// The last shown row's state button follows the match; the wait below reads my follow list
		// on the server until it names 朋友.
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tStateTxt).performClick();
		long me = PrefsHelper.getUser(RuntimeEnvironment.getApplication()).getUserid();
		Host.waitFor(() -> server.call("my_guanzhu", "userid", "" + me).contains("朋友"));
		// back on the hub, its recommended rows act as its own tab's rows again
		results.finish();
		// Robolectric does not resume the hub when the results screen finishes, so it is resumed
		// through the instrumentation.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(hub);
		ListView recommended = ((PullToRefreshListView) hub.findViewById(R.id.friendLv)).getRefreshableView();
		button(recommended, "朋友").performClick();
		Host.waitFor(() -> "已关注".equals(button(recommended, "朋友").getText().toString()));
	}

	@Test
	public void contactsAreOrderedByPinyinMarkedByTheServerAndFollowed() throws Exception {
		// Three numbers in three formats: dashes, a country code with spaces, and plain digits.
		// Only the last belongs to no user on the server.
		phoneBook("王芳", "138-0000-0002", "熊猫", "+86 138 0000 0001", "李雷", "13900000009");
		ListView list = (ListView) tab(R.id.txlClick, R.id.txlBtn).findViewById(R.id.contactListview);
		ContactsFragment contacts = (ContactsFragment) hub.getSupportFragmentManager().findFragmentByTag("fragment" + R.id.txlBtn);
		Host.waitFor(() -> contacts.sections != null && contacts.sections.size() == 3);
		List<String> shown = new ArrayList<String>();
		for (ListItem item : contacts.sections) {
			UploadRequest contact = (UploadRequest) item.data;
			shown.add(contact.getName() + contact.getPandaUser().getFlag());
		}
		// Pinyin order puts Li before Wang before Xiong, and each name carries its flag. The
		// unregistered number gets -1, and its row offers 邀请; the friend's number gets 2 and my
		// own gets 0, matched despite the dashes, spaces and country code.
		assertEquals(Arrays.asList("李雷-1", "王芳2", "熊猫0"), shown);
		assertEquals("邀请", button(list, "李雷").getText().toString());

		button(list, "王芳").performClick();
		long me = PrefsHelper.getUser(RuntimeEnvironment.getApplication()).getUserid();
		// Following the contact follows the user who owns the number, 朋友, and the row's button
		// turns to 已关注.
		Host.waitFor(() -> button(list, "王芳").getText().toString().equals("已关注"));
		assertTrue(server.call("my_guanzhu", "userid", "" + me).contains("朋友"));
		// my own number, stored with its country code, is listed too: the server refuses that follow
		button(list, "熊猫").performClick();
		Host.waitFor(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the row must be back to 关注 and enabled, not left disabled.
		FeedTest.later(100);
		assertEquals("关注", button(list, "熊猫").getText().toString());
		assertTrue(button(list, "熊猫").isEnabled());
	}

	@Test
	public void sinaAndQqFriendsOfferInviteOrFollow() throws Exception {
		server.addOpenUser(3, "2001", "我的微博", "");
		// regweibouser makes 2002 a panda user, while 2003 is only an open user. For each site the
		// assertions expect 关注 on the registered friend's row and 邀请 on the stranger's.
		server.call("regweibouser", "type", "3", "weibo_id", "2002", "username", Base64.getEncoder().encodeToString("微博朋友".getBytes("UTF-8")));
		server.addOpenUser(3, "2003", "微博路人", "");
		server.addOpenUser(2, "qq-1", "我的QQ", "");
		server.call("regweibouser", "type", "2", "weibo_id", "qq-2", "username", Base64.getEncoder().encodeToString("QQ朋友".getBytes("UTF-8")));
		server.addOpenUser(2, "qq-3", "QQ路人", "");
		siteAccounts();
		long me = PrefsHelper.getUser(RuntimeEnvironment.getApplication()).getUserid();
		String[][] sites = { { "微博朋友", "微博路人" }, { "QQ朋友", "QQ路人" } };
		int[] tabs = { R.id.sinaFansBtn, R.id.qqFansBtn };
		for (int i = 0; i < 2; i++) {
			String friend = sites[i][0];
			PullToRefreshListView pull = bindSite(tabs[i]);
			// Runs the clock on so the delayed friend fetch fires.
			FeedTest.later(600);
			ListView list = pull.getRefreshableView();
			Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
			assertEquals("邀请", button(list, sites[i][1]).getText().toString());
			assertEquals("关注", button(list, friend).getText().toString());
			button(list, friend).performClick();
			Host.waitFor(() -> button(list, friend).getText().toString().equals("已关注"));
			assertTrue(server.call("my_guanzhu", "userid", "" + me).contains(friend));
			// as a pull down starts, the list view's count still agrees with its adapter's
			pull.startRefresh(0);
			// Exactly one queued task runs, so the counts are compared while the refresh is under
			// way rather than after it.
			shadowOf(Looper.getMainLooper()).runOneTask();
			assertEquals(list.getAdapter().getCount(), list.getCount());
			// Once the refresh ends, both rows are listed again.
			Host.waitFor(() -> list.getAdapter().getCount() == 2);
		}
	}

	@Test
	public void sinaAndQqFriendsLoadAgainAfterAFailedFetchAndShowWithoutTheLookup() throws Exception {
		server.addOpenUser(3, "2001", "我的微博", "");
		server.addOpenUser(3, "2003", "微博路人", "");
		server.addOpenUser(2, "qq-1", "我的QQ", "");
		server.addOpenUser(2, "qq-3", "QQ路人", "");
		siteAccounts();
		String[] strangers = { "微博路人", "QQ路人" };
		int[] tabs = { R.id.sinaFansBtn, R.id.qqFansBtn };
		for (int i = 0; i < 2; i++) {
			PullToRefreshListView pull = bindSite(tabs[i]);
			// the friend list can't be fetched: the refresh ends, and a pull up ends too
			Host.reach(server, "open_api_address", false);
			FeedTest.later(600);
			// The pull view's first child being gone shows the failed refresh has ended.
			Host.waitFor(() -> pull.getChildAt(0).getVisibility() == View.GONE);
			pullUp(pull);
			// Its third child's label returning to 上拉加载更多 shows the pull up ended too.
			Host.waitFor(() -> ((TextView) pull.getChildAt(2)).getText().toString().equals("上拉加载更多"));
			// a pull down fetches them; the lookup of panda users fails, the friends show all the same
			Host.reach(server, "open_api_address", true);
			// With the site reachable but the panda server not, the friends are fetched but cannot
			// be matched to panda users.
			Host.reach(server, "panda_url_address", false);
			pull.startRefresh(0);
			ListView list = pull.getRefreshableView();
			// Only the stranger is a friend here, and its row still shows though no panda user
			// could be looked up.
			Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
			assertEquals("邀请", button(list, strangers[i]).getText().toString());
			// Reachability is restored so the next site's round starts with both addresses
			// reachable.
			Host.reach(server, "panda_url_address", true);
		}
	}

	@Test
	public void aRowThatShowedMeAmongSinaFriendsShowsTheNextOnesButton() throws Exception {
		// I use the app as the user of my second Weibo account, 2002, and bind my first, 2001
		server.addOpenUser(3, "2001", "我的微博", "");
		// Registers Weibo user 2002 as the panda user 我的小号 and makes it the signed-in user, both
		// in memory and in saved preferences.
		MainGroupUi.instance.user = PandaApi.regWeiboUser("", "我的小号", "2002", "m", "3");
		PrefsHelper.saveUser(RuntimeEnvironment.getApplication(), MainGroupUi.instance.user);
		server.addOpenUser(3, "2003", "微博路人", "");
		SsoHandler.account = new Bundle();
		SsoHandler.account.putString("uid", "2001");
		SsoHandler.account.putString("access_token", "weibo-token");
		SsoHandler.account.putString("expires_in", "3600");
		PullToRefreshListView pull = bindSite(R.id.sinaFansBtn);
		FeedTest.later(600);
		ListView list = pull.getRefreshableView();
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The position of my own row is not assumed; it is found by its screen name.
		int self = "我的小号".equals(((RequestSinaSdk) list.getAdapter().getItem(0)).getScreen_name()) ? 0 : 1;
		// A fresh row built for my own account hides its state button.
		View row = list.getAdapter().getView(self, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.tStateTxt).getVisibility());
		// Reusing that same row for the stranger must show the button again, labelled 邀请.
		list.getAdapter().getView(1 - self, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tStateTxt).getVisibility());
		assertEquals("邀请", ((Button) row.findViewById(R.id.tStateTxt)).getText().toString());
	}
}
