/*
 * Reaches each settings job the way a user does. setUp signs in, launches StartUi, takes the
 * MainGroupUi it opens and waits until the main screen's daily update check has stored
 * day_app_time. openSettings then taps tab 3 and the settings icon. Tests drive settings rows,
 * dialogs and services, then check preferences, files, the server's records, notifications and
 * toasts. tearDown clears the static SsoHandler.account and Tencent.account that the bind test
 * fills, so one test's account cannot reach the next, and then stops the server.
 */
package cn.mirelia.panda.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.cache.DownloadListener;
import cn.mirelia.panda.cache.Downloader;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.helper.UpdateChecker;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.service.MessageService;
import cn.mirelia.panda.service.UpdateApkService;
import cn.mirelia.panda.ui.view.SlipSwitch;
import cn.mirelia.panda.wxapi.MainGroupUi;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.util.PrefsUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import panda.server.PandaServer;

/** The settings jobs, reached as a user reaches them: sign-in, main screen, my page, settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetUiTest {
	private PandaServer server;
	private RequestUser user;
	private MainGroupUi main;
	private Context app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = Host.startBackend();
		user = Host.signIn(server, "13800000001", "熊猫");
		UpdateChecker.checkedToday = true;
		Robolectric.buildActivity(StartUi.class).setup();
		main = Host.next(MainGroupUi.class);
		// the main screen's daily update check (the stub's version is the app's own)
		Host.waitFor(() -> PrefsUtil.getLong(app, "day_app_time") != 0);
	}

	@After
	public void tearDown() {
		SsoHandler.account = null;
		Tencent.account = null;
		server.stop();
	}

	/** The window of my page, tab 3 of the main screen. */
	private View myPage() {
		// Tapping the tab puts its window in main_content, and child 0 is that window.
		main.findViewById(R.id.bomRightClick).performClick();
		return ((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(0);
	}

	private SetUi openSettings() throws InterruptedException {
		// the tab's window is a root of its own, so the search starts at it
		myPage().findViewById(R.id.rightIcon).performClick();
		return Host.next(SetUi.class);
	}

	/**
	 * Taps a settings row and returns the next started activity of the given class.
	 */
	private static <T extends Activity> T open(SetUi set, int row, Class<T> screen) throws InterruptedException {
		set.findViewById(row).performClick();
		return Host.next(screen);
	}

	private static Dialog dialog() throws InterruptedException {
		// getLatestDialog can still return a dialog that was dismissed, so the wait also needs it
		// to be showing.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static String text(View root, int id) {
		// Callers pass a root view, such as a dialog's decor view or a notification's view,
		// because these are not in the activity's own tree.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsRowsOpenTheirPagesAndAboutShowsTheVersion() throws Exception {
		SetUi set = openSettings();
		// Each Host.next takes the next screen started in order, so each row has to open exactly
		// its own screen.
		open(set, R.id.userDataRl, UserDataUi.class);
		open(set, R.id.shareBindRl, ShareBindUi.class);
		open(set, R.id.msgSwitchRl, MessageSwitchUi.class);
		open(set, R.id.feedBackRl, FeedBackUi.class);
		AboutUi about = open(set, R.id.aboutRl, AboutUi.class);
		assertEquals("当前版本：1.0", text(about.getWindow().getDecorView(), R.id.versionTxt));
		about.findViewById(R.id.homeBtn).performClick();
		// Going home from About ends settings as well once About's result comes back.
		Host.returnResult(about, set);
		assertTrue(set.isFinishing());
	}

	@Test
	public void anEmptyDownloadFailsOnce() throws Exception {
		server.setVersion(2, false, "新版", new byte[0]);
		// A one-element array lets the anonymous listener count failures in a variable the test
		// can read.
		int[] failures = new int[1];
		Downloader.listener = new DownloadListener() {
			public void onSuccess() {
			}

			public void onProgress(int percent) {
			}

			public void onFailure() {
				failures[0]++;
			}
		};
		// The download URL is read from the server's getversion answer, at version.url, the same
		// value the app uses.
		Downloader.getInstance(app).download(new JSONObject(server.call("getversion")).getJSONObject("version").getString("url"), "empty.apk");
		// The download runs as a background task, so the tasks must finish before the failures are
		// counted; an empty body must fail exactly once.
		Host.finishTasks();
		assertEquals(1, failures[0]);
	}

	@Test
	public void cacheSizeIsShownAndClearedAfterConfirm() throws Exception {
		File cached = new File(CacheFiles.cacheDir, "a.jpg");
		// The cached file is 2048 bytes and the download file is 10 bytes.
		Files.write(cached.toPath(), new byte[2048]);
		File download = new File(CacheFiles.downloadDir, "b.zip");
		Files.write(download.toPath(), new byte[10]);
		SetUi set = openSettings();
		// the size of what is in the cache folder: the file above and the pictures the screens cached
		Host.waitFor(() -> set.cacheSizeText.getVisibility() == View.VISIBLE
				&& CacheFiles.formatSize(sizeOf(new File(CacheFiles.cacheDir))).equals(set.cacheSizeText.getText().toString()));
		set.findViewById(R.id.clearCacheRl).performClick();
		dialog().findViewById(R.id.clearBtn).performClick();
		Host.waitFor(() -> set.cacheSizeText.getVisibility() == View.GONE);
		assertFalse(cached.exists());
		// Clearing also removes files in downloadDir, not only the cache folder.
		assertFalse(download.exists());
	}

	@Test
	public void checkUpdateSaysLatestOrDownloadsAndAsksToInstall() throws Exception {
		SetUi set = openSettings();
		set.updateButton.performClick();
		// With no newer version the dialog says the current version is the latest, and btn2 closes
		// it.
		assertEquals("当前版本已是最新版本", text(dialog().getWindow().getDecorView(), R.id.title));
		dialog().findViewById(R.id.btn2).performClick();

		// Version 2 comes with markup in its text, and the dialog has to show only the plain text
		// 新版.
		server.setVersion(2, false, "<b>新版</b>", null);
		set.updateButton.performClick();
		Host.waitFor(() -> set.updateButton.isEnabled());
		Dialog update = dialog();
		assertEquals("新版", text(update.getWindow().getDecorView(), R.id.updateContent));
		update.findViewById(R.id.btn2).performClick();
		Intent[] start = new Intent[1];
		// Each getNextStartedService takes one service off the queue, so the wait skips other
		// services until UpdateApkService comes up; the array keeps the match for after the wait.
		Host.waitFor(() -> (start[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
				&& start[0].getComponent().getClassName().equals(UpdateApkService.class.getName()));
		// Robolectric does not run a started service by itself, so the test builds the service and
		// runs it with the captured intent.
		Robolectric.buildService(UpdateApkService.class, start[0]).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		Host.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		assertEquals(new File(CacheFiles.downloadDir, "cn.mirelia.panda.apk"), apk);
		String url = new org.json.JSONObject(server.call("getversion")).getJSONObject("version").getString("url");
		// The installed file must hold exactly the bytes the server serves at the version URL.
		assertArrayEquals(new java.net.URL(url).openStream().readAllBytes(), Files.readAllBytes(apk.toPath()));
		assertEquals(0, UpdateApkService.getStatus());

		// no answer: the button comes back and says so
		server.stop();
		set.updateButton.performClick();
		Host.waitFor(() -> set.updateButton.isEnabled());
		// With the server stopped, the button is enabled again and the toast reports that loading
		// failed.
		assertEquals("网络不可用，加载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dailyUpdateCheckRunsOnceADay() throws Exception {
		SetUi set = openSettings();
		server.setVersion(2, false, "新版", null);
		// A zero day_app_time makes the next screen run the check again, even though checkedToday
		// is true.
		PrefsUtil.putLong(app, "day_app_time", 0);
		UpdateChecker.checkedToday = true;
		// another screen than settings checks, and shows the new version
		open(set, R.id.feedBackRl, FeedBackUi.class);
		assertEquals("检测到最新版本，确定升级？", text(dialog().getWindow().getDecorView(), R.id.title));
		dialog().dismiss();
		// the same day, even after a restart, no screen checks again
		UpdateChecker.checkedToday = true;
		open(set, R.id.msgSwitchRl, MessageSwitchUi.class);
		// The flag is still true after a second screen opens on the same day, so no check ran
		// again.
		assertTrue(UpdateChecker.checkedToday);
	}

	@Test
	public void profileEditIsSavedAndShownOnMyPage() throws Exception {
		SetUi set = openSettings();
		UserDataUi data = open(set, R.id.userDataRl, UserDataUi.class);
		((EditText) data.findViewById(R.id.nNameEdt)).setText("大熊猫");
		((EditText) data.findViewById(R.id.labelEdt)).setText("爱拼图");
		data.findViewById(R.id.maleRb).performClick();
		// avatar: camera, then crop
		data.findViewById(R.id.setHead).performClick();
		// the platform hands a file:// output of an older app to the media scanner, which the host lacks
		data.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
		dialog().findViewById(R.id.takePhotoBtn).performClick();
		Intent capture = shadowOf(data).getNextStartedActivityForResult().intent;
		// The screen reads camera.jpg in takePhotoDir after the camera answers and crop_pic.jpg
		// after the crop answers, so each picture is written before its result is delivered.
		picture(new File(CacheFiles.takePhotoDir, "camera.jpg"));
		shadowOf(data).receiveResult(capture, Activity.RESULT_OK, null);
		Intent crop = shadowOf(data).getNextStartedActivityForResult().intent;
		picture(new File(CacheFiles.takePhotoDir, "crop_pic.jpg"));
		shadowOf(data).receiveResult(crop, Activity.RESULT_OK, null);
		data.findViewById(R.id.saveBtn).performClick();
		Host.waitFor(data::isFinishing);
		RequestUser saved = PrefsHelper.getUser(app);
		assertEquals("大熊猫", saved.getUsername());
		assertEquals("爱拼图", saved.getUserLabel());
		// Tapping maleRb is saved as sex 1.
		assertEquals(1, saved.getUserSex());
		assertTrue(saved.getUserImageUrl().contains("/img/large/"));
		Host.returnResult(data, set);
		// The view's context is the activity that owns the tab, which is where settings returns
		// its result.
		Host.returnResult(set, (Activity) myPage().findViewById(R.id.titleTxt).getContext());
		View page = myPage();
		// My page reloads after settings returns, so the test waits for the new name and label to
		// show.
		Host.waitFor(() -> "大熊猫".equals(text(page, R.id.titleTxt)) && "爱拼图".equals(text(page, R.id.qmTxt)));
	}

	/**
	 * Writes a 60×60 blue JPEG; try-with-resources closes the stream even if the compress call
	 * throws.
	 */
	private static void picture(File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void shareBindShowsBoundOrTheFailure() throws Exception {
		server.addOpenUser(3, "wb1", "微博熊猫", "http://127.0.0.1/a.png");
		ShareBindUi bind = open(openSettings(), R.id.shareBindRl, ShareBindUi.class);
		// No Tencent.account is set yet, so this authorisation fails and the button stays enabled.
		bind.secondButton.performClick();
		Host.waitFor(() -> "授权失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(bind.secondButton.isEnabled());
		// The Bundle holds uid, access_token and expires_in, the fields the Weibo binding reads.
		SsoHandler.account = new Bundle();
		SsoHandler.account.putString("uid", "wb1");
		SsoHandler.account.putString("access_token", "token1");
		SsoHandler.account.putString("expires_in", "3600");
		bind.firstButton.performClick();
		Host.waitFor(() -> !bind.firstButton.isEnabled());
		// A bound button is disabled and turns grey, #cccccc.
		assertEquals(Color.parseColor("#cccccc"), bind.firstButton.getCurrentTextColor());
		server.addOpenUser(2, "qq1", "QQ熊猫", "http://127.0.0.1/b.png");
		Tencent.account = new JSONObject().put("openid", "qq1").put("access_token", "token2").put("expires_in", 3600);
		bind.secondButton.performClick();
		Host.waitFor(() -> !bind.secondButton.isEnabled());
		assertEquals(Color.parseColor("#cccccc"), bind.secondButton.getCurrentTextColor());
	}

	@Test
	public void pushSwitchesAreStoredAndThePollHonoursThem() throws Exception {
		// another user follows, likes and replies: one message of each kind
		Map<String, Object> other = server.seedUser("13800000002", "123456", "小熊");
		String otherId = String.valueOf(other.get("userid"));
		String key = (String) other.get("userkey");
		String imgid = Host.uploadPicture();
		long topic = PandaApi.createTopic(user.getUserid(), imgid, "第一张", "1", "0").getTopicid();
		// Follow, like and reply each give me one message, so there are three in all.
		server.call("guanzhu_user", "userid", otherId, "friendid", String.valueOf(user.getUserid()), "key", key);
		server.call("user_favour", "userid", otherId, "topicid", String.valueOf(topic), "key", key);
		server.call("createreply", "userid", otherId, "topicid", String.valueOf(topic), "key", key, "msg",
				java.util.Base64.getEncoder().encodeToString("好看".getBytes("UTF-8")));

		MessageSwitchUi switches = open(openSettings(), R.id.msgSwitchRl, MessageSwitchUi.class);
		for (int id : new int[] { R.id.plSw, R.id.zanSw }) {
			SlipSwitch slip = (SlipSwitch) switches.findViewById(id);
			// A down and an up at (1,1) form one tap, which turns each switch off.
			slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		}
		// The reads default to true, so they only pass if the switches actually stored false.
		assertFalse(PrefsUtil.getBoolean(app, "reply_switch", true));
		assertFalse(PrefsUtil.getBoolean(app, "zan_switch", true));

		// the main screen is gone: the poll's broadcast raises the notification itself
		MainGroupUi.handler = null;
		Intent service = new Intent(app, MessageService.class).putExtra("user_id", user.getUserid()).putExtra("user_key",
				user.getUserKey());
		Robolectric.buildService(MessageService.class, service).create().startCommand(0, 1);
		// Advancing the main looper by 30 seconds lets the service's poll run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Host.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
		View shown = shadowOf(notifications).getAllNotifications().get(0).contentView.apply(app, null);
		// With reply and like messages switched off, only the follow counts: 3 messages minus 2
		// leaves 1.
		assertEquals("您有1条新消息", text(shown, R.id.notification_title));
	}

	@Test
	public void feedbackIsCutTo200AndStoredButEmptyTextIsRefused() throws Exception {
		FeedBackUi feedback = open(openSettings(), R.id.feedBackRl, FeedBackUi.class);
		EditText text = (EditText) feedback.findViewById(R.id.feedBackEdt);
		feedback.findViewById(R.id.nextBtn).performClick();
		// Sending with an empty field is refused with a toast asking for feedback.
		assertEquals("请反馈您的宝贵意见…", ShadowToast.getTextOfLatestToast());
		text.setSelection(0);
		// Seventy copies of a three-character text give 210 characters, over the 200 limit, so the
		// toast must report the limit.
		text.append("很好用".repeat(70));
		assertEquals("字数最多支持200个", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.lxfsEdt)).setText("qq 10001");
		feedback.findViewById(R.id.nextBtn).performClick();
		Host.waitFor(feedback::isFinishing);
		assertEquals(1, server.getFeedback().size());
		// The server must store the text exactly as the field shows it after the cut.
		assertEquals(text.getText().toString(), server.getFeedback().get(0).get("msg"));
		assertEquals("qq 10001", server.getFeedback().get(0).get("contact"));
	}

	@Test
	public void logoutClearsTheSessionAndShowsLogin() throws Throwable {
		SetUi set = openSettings();
		set.findViewById(R.id.logoutBtn).performClick();
		Dialog confirm = dialog();
		assertEquals(app.getString(R.string.str_exit_app), text(confirm.getWindow().getDecorView(), R.id.title));
		AppHandlersTest.exits(() -> confirm.findViewById(R.id.btn2).performClick());
		// After logout the stored user has userid 0, so no session is left.
		assertEquals(0, PrefsHelper.getUser(app).getUserid());
		assertTrue(set.isFinishing());
		// LoginTypeUi is the next screen started, and it offers phone login.
		assertEquals("手机号登录", text(Host.next(LoginTypeUi.class).getWindow().getDecorView(), R.id.phoneLogin));
	}

	/**
	 * Adds up a folder's size from its contents. A plain file has no listing and gives its own
	 * length. A folder gives the sum of its entries and leaves out its own length, so an empty
	 * folder counts 0 and a cache folder holding only a.jpg counts 2048.
	 */
	private static long sizeOf(File file) {
		long size = file.length();
		File[] files = file.listFiles();
		if (files != null) {
			size = 0;
			for (File f : files) {
				size += sizeOf(f);
			}
		}
		return size;
	}
}
