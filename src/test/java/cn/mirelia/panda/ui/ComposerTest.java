/*
 * Runs the app's composing screen end to end under Robolectric against a backend started for each
 * test, reaching every screen by the clicks a user would make. setUp signs a user in, starts from
 * StartUi and opens PinDaUi from the main screen, and tearDown stops whichever backend is current
 * at that point. Helpers send synthetic touches, pick items from the element strip once a tab's
 * list has loaded, and turn the canvas into description strings, so whole compositions can be
 * compared as lists. Tests share the composer through the ui field and some app-wide statics, and
 * they wait on background work with Host.waitFor before asserting.
 */
package cn.mirelia.panda.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.mirelia.panda.Host;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.cache.Downloader;
import cn.mirelia.panda.cache.SessionCleaner;
import cn.mirelia.panda.cache.ZipFileUtil;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.http.view.XmlView;
import cn.mirelia.panda.model.ItemInfo;
import cn.mirelia.panda.ui.itemview.PindaPkgItemView;
import cn.mirelia.panda.service.PublishTopicService;
import cn.mirelia.panda.ui.mainui.MainUiHelper;
import cn.mirelia.panda.ui.view.HSuperImageView;
import cn.mirelia.panda.ui.view.EmojiView;
import cn.mirelia.panda.ui.view.LocalPkgView;
import cn.mirelia.panda.wxapi.MainGroupUi;
import cn.mirelia.panda.wxapi.MainUi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.opencv.android.JavaCameraView;

import com.data.DbManager;

import hb.pullrefsesh.view.PullToRefreshListView;

import panda.server.PandaServer;

/** The composer as the user reaches it: the logo button of the main screen opens PinDaUi. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposerTest {
	/**
	 * Reassigned when a test restarts the backend, so tearDown stops the running instance rather
	 * than one that is already stopped.
	 */
	private PandaServer server;
	private RequestUser user;
	/**
	 * Replaced when a test reopens the composer, so helpers such as describe and pick always act
	 * on the current screen.
	 */
	private PinDaUi ui;
	private MainGroupUi main;

	@Before
	public void setUp() throws Exception {
		server = Host.startBackend();
		user = Host.signIn(server, "13800000002", "画家");
		Robolectric.buildActivity(StartUi.class).setup();
		main = Host.next(MainGroupUi.class);
		ui = openComposer();
	}

	/**
	 * The click on the main screen's logo button starts the composer. Waiting for elementAdapter
	 * matters because the strip's list is filled asynchronously, and pick and the tests read it
	 * straight away.
	 */
	private PinDaUi openComposer() throws InterruptedException {
		main.findViewById(R.id.logoBtn).performClick();
		PinDaUi composer = Host.next(PinDaUi.class);
		Host.waitFor(() -> composer.elementAdapter != null);
		return composer;
	}

	/**
	 * Gives one line per canvas element, in the order toXmlViews returns them. Saved and restored
	 * drafts can then be compared with a single assertEquals.
	 */
	private List<String> describe() {
		List<String> lines = new ArrayList<>();
		for (XmlView view : ui.elementCanvas.toXmlViews()) {
			lines.add(view.describe());
		}
		return lines;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Picks the strip's item at the position, after the tab's list has loaded. */
	private void pick(int tab, int position) throws InterruptedException {
		// Clearing the adapter first makes the wait below see the list of the newly clicked tab,
		// not the one left over from the previous tab.
		ui.elementAdapter = null;
		ui.findViewById(tab).performClick();
		Host.waitFor(() -> ui.elementAdapter != null);
		// Lets the strip lay out its children, so that getChildAt(position) and the child's bounds
		// are valid.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		View item = ui.imageGalleryView.getChildAt(position);
		// getLeft and getTop are relative to the strip, so the tap is sent to the strip at the
		// child's centre; a 100-pixel child at left 200 is tapped at x 250.
		tap(ui.imageGalleryView, item.getLeft() + item.getWidth() / 2, item.getTop() + item.getHeight() / 2);
		// Running the looper past the double-tap timeout keeps this tap from pairing with a later
		// one into a double tap, and lets any single-tap handling that waits out that timeout run.
		ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 50, TimeUnit.MILLISECONDS);
	}

	/**
	 * A down and an up at the same point with no move in between, which views read as a click or
	 * tap.
	 */
	private static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same and meta state is 0; the event goes back to the
		// pool once dispatched.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private void typeText(String text, int colour) throws InterruptedException {
		AddTextUi addText = Host.next(AddTextUi.class);
		addText.textEditor.setText(text);
		// typed text is dark on the white box
		assertEquals(0xff333333, addText.textEditor.getCurrentTextColor());
		addText.findViewById(colour).performClick();
		addText.findViewById(R.id.nextBtn).performClick();
		Host.returnResult(addText, ui);
	}

	@Test
	public void addTextThenEditIt() throws Exception {
		pick(R.id.textRb, 0);
		typeText("你好\n熊猫", R.id.redRb);
		HSuperImageView text = (HSuperImageView) ui.elementCanvas.getChildAt(0);
		// The new text element is the canvas's first child, and its description ends with the
		// typed text, including the line break.
		assertTrue(ui.elementCanvas.toXmlViews().get(0).describe().endsWith("/0/30/2/你好\n熊猫"));
		// the user put it there
		text.setTransform(new PointF(100, 90), 30, 1f);
		// Two taps at the text's centre are a double tap: the element leaves the canvas and the
		// text screen opens again, which typeText then fills in.
		tap(ui.elementCanvas, 100, 90);
		tap(ui.elementCanvas, 100, 90);
		assertEquals(0, ui.elementCanvas.getChildCount());
		typeText("再见", R.id.blueRb);
		assertEquals(1, ui.elementCanvas.getChildCount());
		// The values passed to setTransform (centre 100,90, angle 30, scale 1) reappear in the
		// replacement's description, so the edited text keeps its place.
		assertEquals("text + /30.0/1.0/100.0/90.0/0/30/4/再见", ui.elementCanvas.toXmlViews().get(0).describe());
	}

	@Test
	public void verticalTextBreaksALongLineOfNarrowLetters() throws Exception {
		pick(R.id.textRb, 0);
		AddTextUi addText = Host.next(AddTextUi.class);
		// A string of 200 NUL characters, each replaced, gives 200 'l' letters with no break in
		// them.
		String line = new String(new char[200]).replace('\0', 'l');
		addText.textEditor.setText(line);
		addText.findViewById(R.id.shuPaiBtn).performClick();
		// The vertical-layout button rewrites the editor's text in place into rows split by
		// newlines.
		String[] rows = addText.textEditor.getText().toString().split("\n");
		// several columns, every letter kept
		assertTrue(rows[0].replaceAll("[^l]", "").length() > 1);
		assertEquals(200, String.join("", rows).replaceAll("[^l]", "").length());
	}

	/** A JPEG of grey steps, as a camera or the gallery would give. */
	static byte[] photo(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Grey steps 20 pixels wide, each 40 levels brighter and wrapping at 256: x 0–19
				// gives 0, x 20–39 gives 40, x 140 gives 280 % 256 = 24.
				int v = (x / 20) * 40 % 256;
				bitmap.setPixel(x, y, Color.rgb(v, v, v));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 90; the bytes serve as camera frames, gallery files and package zip
		// entries.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/**
	 * The lambda needs an effectively final holder, hence the one-slot array.
	 * getNextStartedActivity removes the intent it returns, so each call yields the next launch.
	 */
	private static Intent nextStarted() throws InterruptedException {
		Intent[] intent = new Intent[1];
		Host.waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return intent[0];
	}

	@Test
	public void cartoonPhotoFromCameraAndGallery() throws Exception {
		// The camera view is given a 320×240 frame to return when the photo is taken.
		JavaCameraView.setPicture(photo(320, 240));
		pick(R.id.sceneRb, 0);
		CartoonCmUi cartoon = Host.next(CartoonCmUi.class);
		cartoon.findViewById(R.id.takePhoto).performClick();
		Host.returnResult(cartoon, ui);
		String photo = ui.draft.getSecondaryPath();
		// The camera path leaves a ct_ file in the photo folder. Its 720×720 size differs from the
		// 320×240 frame, so the picture was processed rather than copied.
		assertTrue(photo.startsWith(CacheFiles.takePhotoDir + "/ct_"));
		Bitmap cartooned = BitmapFactory.decodeFile(photo);
		assertEquals(720, cartooned.getWidth());
		assertEquals(720, cartooned.getHeight());
		assertEquals(photo, ui.elementCanvas.getLabel());
		assertTrue((Boolean) ui.phoneImageView.getTag());
		// from the gallery: the picker, then the crop, each answered here
		pick(R.id.sceneRb, 0);
		cartoon = Host.next(CartoonCmUi.class);
		cartoon.findViewById(R.id.preview).performClick();
		Intent chooser = nextStarted();
		// The gallery button starts a chooser, and the GET_CONTENT request is carried inside it as
		// EXTRA_INTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		Files.write(picked.toPath(), photo(300, 400));
		// Answers the chooser as the system would, with a file Uri pointing to a 300×400 JPEG.
		shadowOf(cartoon).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = nextStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop request's data is the picked file; its width of 300 shows it is the picture
		// just supplied.
		Bitmap input = BitmapFactory.decodeFile(crop.getData().getPath());
		assertEquals(300, input.getWidth());
		try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath())) {
			// Plays the crop tool: it cuts a 300×300 square starting 50 pixels down from the
			// 300×400 input and writes it to the Uri the app passed as "output".
			Bitmap.createBitmap(input, 0, 50, 300, 300).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(cartoon).receiveResult(crop, Activity.RESULT_OK, null);
		Host.returnResult(cartoon, ui);
		// After the crop the draft points to the fixed crop file, and its height of 300 shows the
		// square was taken, not the 400-high original.
		assertEquals(CacheFiles.takePhotoDir + "/crop_pic_new.jpg", ui.draft.getSecondaryPath());
		assertEquals(300, BitmapFactory.decodeFile(ui.draft.getSecondaryPath()).getHeight());
	}

	@Test
	public void draftSavedOnHomeKeyAndRestored() throws Exception {
		pick(R.id.sceneRb, 2);
		String scene = ui.elementCanvas.getTagName();
		pick(R.id.figureRb, 1);
		HSuperImageView figure = (HSuperImageView) ui.elementCanvas.getChildAt(0);
		// A tap on the figure's top-right handle flips it (as composeOnTheCanvas shows), and the
		// rotate button then turns it by 90, so the saved description carries both changes.
		tap(ui.elementCanvas, figure.getRight() - figure.paddingX, figure.getTop() + figure.paddingY);
		ui.findViewById(R.id.rotateBtn).performClick();
		pick(R.id.textRb, 0);
		typeText("草稿", R.id.greenRb);
		List<String> composed = describe();
		// The figure's description is first; the matched fields are the sample package's picture
		// name and the 90-degree angle.
		assertTrue(composed.get(0).matches("image \\+ sucaiyl_js_\\d+\\.png/90\\.0/.*/1"));
		// A close-system-dialogs broadcast with reason "homekey" stands for the Home key; idling
		// the looper lets the composer's receiver save the draft.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		ShadowLooper.idleMainLooper();
		SharedPreferences saved = ui.getSharedPreferences("com_mirelia_panda_DRAFTINFO", 0);
		assertEquals(scene, saved.getString("ground_name", null));
		// The second element's description is stored under xmlView1, in the form describe
		// produces.
		assertEquals(composed.get(1), saved.getString("xmlView1", null));
		// A new composer opened from the main screen restores the same elements in the same order,
		// together with the scene picture.
		ui = openComposer();
		assertEquals(composed, describe());
		assertNotNull(ui.sceneImageView.getDrawable());
	}

	/** Next, a mood and a title, and back to the main screen, which binds the publish service. */
	private void publish(String title) throws InterruptedException {
		// Order matters: the mood screen takes a title and face3, and its result returned to the
		// composer makes the composer finish with a result intent.
		ui.findViewById(R.id.nextBtn).performClick();
		PinDaEmjoyUi mood = Host.next(PinDaEmjoyUi.class);
		((EditText) mood.findViewById(R.id.id_about_panda)).setText(title);
		mood.findViewById(R.id.face3).performClick();
		mood.findViewById(R.id.nextBtn).performClick();
		Host.returnResult(mood, ui);
		assertTrue(ui.isFinishing());
		// the system's part: the service MainUi binds hands over its binder, made from the same extras
		Intent bind = new Intent(RuntimeEnvironment.getApplication(), PublishTopicService.class)
				.putExtras(shadowOf(ui).getResultIntent());
		IBinder binder = Robolectric.buildService(PublishTopicService.class, bind).get().onBind(bind);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				bind.getComponent(), binder);
		Host.returnResult(ui, MainUi.instance);
		// topicView showing means the main screen has taken the publish request and is uploading.
		assertEquals(View.VISIBLE, MainUi.instance.findViewById(R.id.topicView).getVisibility());
	}

	@Test
	public void publishPutsTopicAtTopOfFeed() throws Exception {
		pick(R.id.sceneRb, 1);
		pick(R.id.figureRb, 1);
		pick(R.id.textRb, 0);
		typeText("发表", R.id.blackRb);
		publish("今天的拼搭");
		// topicView hiding again marks the end of the upload, whether it succeeded or not.
		Host.waitFor(() -> MainUi.instance.findViewById(R.id.topicView).getVisibility() == View.GONE);
		// the feed refreshes half a second later
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		ListView feed = ((PullToRefreshListView) MainUi.instance.findViewById(R.id.mainLv)).getRefreshableView();
		Host.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0
				&& "今天的拼搭".equals(((RequestTopic) feed.getAdapter().getItem(0)).getTopic_title()));
		// The first feed item is the new topic. Its picture is fetched from the backend, and a
		// width of 1080 shows the full-size composition was uploaded.
		String img = ((RequestTopic) feed.getAdapter().getItem(0)).getTopic_img();
		try (InputStream in = new URL(img).openStream()) {
			assertEquals(1080, BitmapFactory.decodeStream(in).getWidth());
		}
		// A successful publish empties the draft store, so nothing comes back the next time the
		// composer opens.
		assertTrue(ui.getSharedPreferences("com_mirelia_panda_DRAFTINFO", 0).getAll().isEmpty());
	}

	@Test
	public void failedUploadKeepsDraft() throws Exception {
		pick(R.id.figureRb, 1);
		pick(R.id.textRb, 0);
		typeText("失败", R.id.blackRb);
		// With the backend stopped before publishing, the upload fails. Both elements, the figure
		// and the text, stay in the draft under their xmlView keys.
		server.stop();
		publish("发不出去");
		Host.waitFor(() -> MainUi.instance.findViewById(R.id.topicView).getVisibility() == View.GONE);
		assertEquals(2, ui.getSharedPreferences("com_mirelia_panda_DRAFTINFO", 0).getAll().keySet().stream()
				.filter(key -> key.startsWith("xmlView")).count());
	}

	/**
	 * Gives the first row holding a package of that name, skipping rows of any other type, or -1
	 * when there is none.
	 */
	private static int positionOf(ListAdapter adapter, String packageName) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof RequestPandaPackage
					&& packageName.equals(((RequestPandaPackage) adapter.getItem(i)).getPackageName())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void packageFromStoreDownloadedAndSelected() throws Exception {
		ui.findViewById(R.id.netPkgBtn).performClick();
		NetPkgUi store = Host.next(NetPkgUi.class);
		// Lets the store screen's delayed list loading run before the list is polled.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		ListView list = ((PullToRefreshListView) store.findViewById(R.id.ptrLv)).getRefreshableView();
		Host.waitFor(() -> list.getAdapter() != null && positionOf(list.getAdapter(), "forest") >= 0);
		int row = positionOf(list.getAdapter(), "forest");
		// the rows show their covers
		Host.waitFor(() -> list.findViewById(R.id.pkgImg) != null);
		// A cover with a positive layout width has been sized for its row; "ocean" shows the list
		// holds more than one package.
		assertTrue(list.findViewById(R.id.pkgImg).getLayoutParams().width > 0);
		assertTrue(positionOf(list.getAdapter(), "ocean") >= 0);
		list.performItemClick(null, row, row);
		NetPkgDetailUi detail = Host.next(NetPkgDetailUi.class);
		assertEquals("森林", ((TextView) detail.findViewById(R.id.pkgTitle)).getText().toString());
		Button button = detail.findViewById(R.id.pkgBtn);
		ProgressBar progress = detail.findViewById(R.id.downProgress);
		// with the server gone the download fails, and the package stays to be downloaded
		int port = server.getPort();
		server.stop();
		button.performClick();
		// The button comes back once the failed download ends, and the package is still marked not
		// downloaded (0).
		Host.waitFor(() -> button.getVisibility() == View.VISIBLE);
		assertEquals(0, DbManager.getInstance().getPackage("forest").getIsDown());
		server = PandaServer.start(port);
		button.performClick();
		// The progress bar shows as soon as the retry starts. On success it reads 100, the package
		// is marked 1 and the button relabels for composing.
		assertEquals(View.VISIBLE, progress.getVisibility());
		Host.waitFor(() -> "拼搭".equals(button.getText().toString()));
		assertEquals(100, progress.getProgress());
		assertEquals(1, DbManager.getInstance().getPackage("forest").getIsDown());
		// Clicking the relabelled button selects the package. Returning through the detail and
		// store screens brings the choice back to the composer, which then unpacks it.
		button.performClick();
		Host.returnResult(detail, store);
		Host.returnResult(store, ui);
		Host.waitFor(() -> "forest".equals(ui.selectedPackage) && ui.pindaList.size() > 1
				&& ui.pindaList.get(1).getLabel().contains("/.PINDA/forest/150/forest_cj_"));
		assertEquals("森林", ((TextView) ui.findViewById(R.id.pindaTit)).getText().toString());
		pick(R.id.figureRb, 0);
		assertTrue(describe().get(0).startsWith("image + forest_js_"));
	}

	@Test
	public void packageDownloadedFromItsStoreRowKeepsNoHoldOnTheStore() throws Exception {
		ui.findViewById(R.id.netPkgBtn).performClick();
		NetPkgUi store = Host.next(NetPkgUi.class);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		ListView list = ((PullToRefreshListView) store.findViewById(R.id.ptrLv)).getRefreshableView();
		// One-slot holder so the wait lambda can hand out the row it found; rows are searched
		// among laid-out children only.
		PindaPkgItemView[] forest = new PindaPkgItemView[1];
		Host.waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (list.getChildAt(i) instanceof PindaPkgItemView
						&& "forest".equals(((PindaPkgItemView) list.getChildAt(i)).pandaPackage.getPackageName())) {
					forest[0] = (PindaPkgItemView) list.getChildAt(i);
				}
			}
			return forest[0] != null;
		});
		forest[0].findViewById(R.id.downPkg).performClick();
		// Done means the database marks the package downloaded and the row's download button is
		// disabled.
		Host.waitFor(() -> DbManager.getInstance().getPackage("forest").getIsDown() == 1 && !forest[0].findViewById(R.id.downPkg).isEnabled());
		store.finish();
		// the download is over: its callback no longer holds the row, nor the row the screen
		assertNull(Downloader.listener);
	}

	/** A package zip of these entries (a name ending in "/" is a folder; none: no zip), as the store hands it to the composer. */
	private void selectPackage(String name, String... entries) throws Exception {
		// With no entries, no zip is written, which plays a package whose download has been
		// deleted.
		if (entries.length > 0) {
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(CacheFiles.downloadDir + name + ".zip"))) {
				for (String entry : entries) {
					zip.putNextEntry(new ZipEntry(entry));
					// Folder entries have no bytes. Files under 150/ are 30 pixels wide and all
					// others 300, so a test can tell a thumbnail from a full picture by width.
					zip.write(entry.endsWith("/") ? new byte[0] : photo(entry.startsWith("150/") ? 30 : 300, 300));
				}
			}
		}
		RequestPandaPackage pkg = new RequestPandaPackage();
		pkg.setPackageName(name);
		ui.findViewById(R.id.netPkgBtn).performClick();
		// Plays the store's answer: the composer gets RESULT_OK for the NetPkgUi launch, with the
		// package in "request_panda_package".
		shadowOf(ui).receiveResult(Host.next(NetPkgUi.class).getIntent(), Activity.RESULT_OK,
				new Intent().putExtra("request_panda_package", pkg));
		// The package is selected and the loading dialog is gone only after unpacking has run,
		// successfully or not.
		Host.waitFor(() -> name.equals(ui.selectedPackage) && !ui.loadingDialog.isShowing());
	}

	@Test
	public void packageLayoutPathsAndBadZip() throws Exception {
		// the strip shows the 150 thumbnails, the canvas their 1080 pictures, under either suffix
		selectPackage("s150", "150/", "1080/", "150/s150_cj_01.png", "1080/s150_cj_01.jpg", "150/s150_js_01.png",
				"1080/s150_js_01.jpg");
		// Two entries: the camera entry plus the one scene.
		Host.waitFor(() -> ui.pindaList.size() == 2);
		assertEquals(CacheFiles.hiddenDir + "/s150/150/s150_cj_01.png", ui.pindaList.get(1).getLabel());
		pick(R.id.sceneRb, 1);
		// A width of 300 shows the scene and figure come from the 1080 folder's .jpg files and not
		// from the 30-wide .png thumbnails.
		assertEquals(300, ui.sceneImageView.getDrawable().getIntrinsicWidth());
		pick(R.id.figureRb, 0);
		assertEquals(300, ((HSuperImageView) ui.elementCanvas.getChildAt(0)).sourceBitmap.getWidth());
		// files without folder entries unpack all the same
		selectPackage("loose", "150/loose_cj_01.png", "1080/loose_cj_01.jpg");
		assertFalse(ZipFileUtil.hasError);
		Host.waitFor(() -> ui.pindaList.size() == 2);
		// a file where a folder belongs fails the unzip: the package stays empty
		selectPackage("broken", "150", "150/broken_cj_01.png");
		assertTrue(ZipFileUtil.hasError);
		// After a failed unzip only the camera entry is left.
		Host.waitFor(() -> ui.pindaList.size() == 1 && "xiangji".equals(ui.pindaList.get(0).getLabel()));
		// a package whose zip is gone (the cache was cleared) ends as a failed unzip too
		selectPackage("gone");
		assertTrue(ZipFileUtil.hasError);
	}

	@Test
	public void elementWhosePictureIsGoneShowsTheStockOneAndIsDeleted() throws Exception {
		// Moving the sample package's 1080 folder aside means the full picture is missing when the
		// figure is picked. The finally block puts it back, even if the pick throws.
		File pictures = new File(CacheFiles.hiddenDir + "/sucaiyl/1080"), away = new File(pictures + ".away");
		assertTrue(pictures.renameTo(away));
		try {
			pick(R.id.figureRb, 0);
		} finally {
			away.renameTo(pictures);
		}
		HSuperImageView figure = (HSuperImageView) ui.elementCanvas.getChildAt(0);
		// The top-left handle deletes the element.
		tap(ui.elementCanvas, figure.getLeft() + figure.paddingX, figure.getTop() + figure.paddingY);
		assertEquals(0, ui.elementCanvas.getChildCount());
		// the stock picture is the app's own, still there for the next element
		assertTrue(!((BitmapDrawable) ui.getResources().getDrawable(R.drawable.yaoxs)).getBitmap().isRecycled());
	}

	/** The grid of the local package sheet's first page, laid out. */
	private static GridView sheet() {
		// Lets the sheet lay out, then takes the grid from the first cached page of the adapter.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return (GridView) LocalPkgView.adapter.itemCache.get(0).getChildAt(0);
	}

	@Test
	public void localPackageChosenThenDeleted() throws Exception {
		// forest as the store leaves it: its zip downloaded and marked so, not unpacked yet
		CacheFiles.deleteRootEntry("/.PINDA/forest");
		PandaApi.getPackageInfo();
		RequestPandaPackage forest = DbManager.getInstance().getPackage("forest");
		try (InputStream in = new URL(forest.getPackageUrl1080()).openStream()) {
			Files.copy(in, new File(CacheFiles.downloadDir + "forest.zip").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		forest.setIsDown(1);
		DbManager.getInstance().updatePackage(forest);
		ui.findViewById(R.id.cutPkgBtn).performClick();
		GridView grid = sheet();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getCount(); i++) {
			names.add(((RequestPandaPackage) grid.getItemAtPosition(i)).getPackageName());
		}
		// Forest is listed before the sample package, and an "add" tile comes last.
		assertEquals(Arrays.asList("forest", "sucaiyl", "add"), names);
		int tile = positionOf(grid.getAdapter(), "forest");
		grid.performItemClick(grid.getChildAt(tile), tile, tile);
		Host.waitFor(() -> "forest".equals(ui.selectedPackage) && ui.pindaList.size() > 1
				&& ui.pindaList.get(1).getLabel().contains("/.PINDA/forest/150/forest_cj_"));
		grid = sheet();
		tile = positionOf(grid.getAdapter(), "forest");
		// A long click puts the sheet into delete mode and shows each tile's delete icon.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(tile), tile, tile);
		// the tiles wobble from now on, endlessly: lay the grid out by hand rather than run the looper
		grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
		grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
		View delete = grid.getChildAt(tile).findViewById(R.id.delIcon);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// btn2 confirms the deletion: the package is marked not downloaded again and its folder is
		// removed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		assertEquals(0, DbManager.getInstance().getPackage("forest").getIsDown());
		assertTrue(!new File(CacheFiles.hiddenDir + "/forest").exists());
		// the selection falls back to the sample package (the looper is left alone: the tiles wobble on)
		assertEquals("sucaiyl", SessionCleaner.getSelectedPackage(ui));
	}

	@Test
	public void elementBrowserPagesAndPicks() throws Exception {
		// twenty more characters, so the browser needs a second page
		for (String size : new String[] { "/150/", "/1080/" }) {
			// The first sample figure is copied to js_10 through js_29 in both sizes, so the
			// browser has 20 more pictures to show.
			File one = new File(CacheFiles.hiddenDir + "/sucaiyl" + size + "sucaiyl_js_01.png");
			for (int n = 10; n < 30; n++) {
				Files.copy(one.toPath(), new File(one.getParent(), "sucaiyl_js_" + n + ".png").toPath());
			}
		}
		ui.findViewById(R.id.figureRb).performClick();
		ui.findViewById(R.id.showElement).performClick();
		ElementLookUi look = Host.next(ElementLookUi.class);
		ViewPager pager = look.findViewById(R.id.vp_contains);
		Host.waitFor(() -> pager.getAdapter() != null);
		// 23 figures in all split into pages of 20 and 3, so the sample package holds three
		// figures of its own.
		assertEquals(Arrays.asList(20, 3), Arrays.asList(look.pageLists.get(0).size(), look.pageLists.get(1).size()));
		pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		// Assumes the pager's second child is page 1, which holds true once the pages have been
		// laid out in order.
		GridView page = (GridView) ((ViewGroup) pager.getChildAt(1)).getChildAt(0);
		assertEquals(3, page.getCount());
		page.performItemClick(null, 2, 2);
		Host.returnResult(look, ui);
		// The chosen item's file name must start the new element's description, which shows the
		// browser's choice reached the canvas.
		String picked = new File(look.pageLists.get(1).get(2).getLabel()).getName();
		assertTrue(describe().get(0).startsWith("image + " + picked + "/"));
	}

	/** The emoji keyboard's page whose first key is the tag. */
	private static GridView emojiPage(ViewPager pager, String first) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// Only pages the pager has created are found. A page that has not been created, or a
			// first key that matches none, gives null.
			if (page instanceof GridView && first.equals(((ItemInfo) ((GridView) page).getItemAtPosition(0)).getLabel())) {
				return (GridView) page;
			}
		}
		return null;
	}

	/** Each row's text (R.id.commentTxt) with its tabs dropped, after the count of tags shown as pictures. */
	private static List<String> pictured(ListView list) {
		ShadowLooper.idleMainLooper();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = list.getChildAt(i).findViewById(R.id.commentTxt);
			if (text != null) {
				// The count of image spans goes in front of the text, so "1好看[微笑]" means one tag
				// drawn as a picture, with the tag still in the text.
				rows.add(((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length
						+ text.getText().toString().replace("\t", ""));
			}
		}
		return rows;
	}

	@Test
	public void emojiKeyboardAndTagsShownAsPictures() throws Exception {
		long friend = ((Number) server.seedUser("13800000003", "123456", "朋友").get("userid")).longValue();
		// The reply is sent Base64-encoded from UTF-8, which is the form the backend's createreply
		// call takes here.
		server.call("createtopic", "userid", "" + user.getUserid(), "imgid", Host.uploadPicture(), "v1", "");
		RequestTopic topic = PandaApi.getMyFriend(user.getUserid(), 0).getList().get(0);
		server.call("createreply", "userid", "" + friend, "topicid", "" + topic.getTopic_id(),
				"msg", Base64.getEncoder().encodeToString("好看[微笑]".getBytes("UTF-8")));
		main.findViewById(R.id.rightIcon).performClick();
		ListView news = Host.next(NewsUi.class).findViewById(R.id.newsLv);
		Host.waitFor(() -> pictured(news).size() == 1);
		// The news screen shows the friend's reply with its tag as a picture.
		assertEquals(Arrays.asList("1好看[微笑]"), pictured(news));
		MainUiHelper.openTopic(main, topic, true);
		Host.next(OpusDetailUi.class).findViewById(R.id.plBtn).performClick();
		ListView list = Host.next(CommentUi.class).findViewById(R.id.commentLv);
		Host.waitFor(() -> list.getCount() == 1);
		// the last emoji is on the keyboard's second page; the delete key takes an emoji whole
		EmojiView.instance.findViewById(R.id.emojiBtn).performClick();
		ViewPager pager = EmojiView.instance.findViewById(R.id.emojiVp);
		// Moving to page 2 has the pager create the page holding the last emoji.
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		EditText input = EmojiView.instance.findViewById(R.id.commentEdt);
		input.append("谢谢");
		emojiPage(pager, "[点赞]").performItemClick(null, 0, 0);
		GridView first = emojiPage(pager, "[微笑]");
		first.performItemClick(null, 0, 0);
		// Position 19 of the first page is the delete key. It removes the emoji just added as a
		// whole, leaving "谢谢[点赞]".
		first.performItemClick(null, 19, 0);
		assertEquals("谢谢[点赞]", input.getText().toString());
		EmojiView.instance.findViewById(R.id.sendBtn).performClick();
		Host.waitFor(() -> list.getCount() == 2);
		// The sent comment appears below the first one, also with its tag drawn as a picture.
		assertEquals(Arrays.asList("1好看[微笑]", "1谢谢[点赞]"), pictured(list));
	}

	@Test
	public void composeOnTheCanvas() throws Exception {
		assertTrue(new File(CacheFiles.hiddenDir + "/sucaiyl/1080/sucaiyl_cj_01.png").exists());
		// The camera entry always comes first in the strip, so index 1 is the first scene.
		assertEquals("xiangji", ui.pindaList.get(0).getLabel());
		pick(R.id.sceneRb, 1);
		assertEquals(ui.pindaList.get(1).getLabel(), ui.elementCanvas.getTagName());
		assertNotNull(ui.sceneImageView.getDrawable());
		pick(R.id.figureRb, 0);
		pick(R.id.figureRb, 1);
		pick(R.id.propRb, 0);
		assertEquals(3, ui.elementCanvas.getChildCount());
		HSuperImageView prop = (HSuperImageView) ui.elementCanvas.getChildAt(2);
		// drag the body, then the scale/rotate handle, then the flip handle
		float x = prop.center.x, y = prop.center.y;
		touch(ui.elementCanvas, MotionEvent.ACTION_DOWN, x, y);
		touch(ui.elementCanvas, MotionEvent.ACTION_MOVE, x + 30, y + 20);
		touch(ui.elementCanvas, MotionEvent.ACTION_UP, x + 30, y + 20);
		assertEquals(x + 30, prop.center.x, 0.5);
		assertEquals(y + 20, prop.center.y, 0.5);
		// The top-right handle flips the element.
		tap(ui.elementCanvas, prop.getRight() - prop.paddingX, prop.getTop() + prop.paddingY);
		assertTrue(prop.flipped);
		// The bottom-right handle's offset from the centre. Dragging it to (−2dy, 2dx) turns it a
		// quarter turn and doubles its distance from the centre.
		float dx = prop.getRight() - prop.paddingX - prop.center.x, dy = prop.getBottom() - prop.paddingY - prop.center.y;
		touch(ui.elementCanvas, MotionEvent.ACTION_DOWN, prop.center.x + dx, prop.center.y + dy);
		// twice as far from the centre, a quarter turn on
		touch(ui.elementCanvas, MotionEvent.ACTION_MOVE, prop.center.x - 2 * dy, prop.center.y + 2 * dx);
		touch(ui.elementCanvas, MotionEvent.ACTION_UP, prop.center.x - 2 * dy, prop.center.y + 2 * dx);
		assertEquals(1.2, prop.scale, 0.05);
		assertEquals(90, prop.rotation, 2);
		// Each press of the rotate button adds 90, here from 90 to 180.
		ui.findViewById(R.id.rotateBtn).performClick();
		assertEquals(180, prop.rotation, 2);
		// a tap on the second figure selects it; up brings it to the front
		View figure = ui.elementCanvas.getChildAt(1);
		tap(ui.elementCanvas, figure.getLeft() + figure.getWidth() / 2, figure.getTop() + figure.getHeight() / 2);
		// Up moves the selected figure to the top of the stack, index 2, and the prop moves down
		// to index 1.
		ui.findViewById(R.id.upBtn).performClick();
		assertSame(figure, ui.elementCanvas.getChildAt(2));
		assertSame(prop, ui.elementCanvas.getChildAt(1));
		// The top-left handle of the selected figure removes only that figure.
		tap(ui.elementCanvas, figure.getLeft() + ((HSuperImageView) figure).paddingX, figure.getTop() + ((HSuperImageView) figure).paddingY);
		assertEquals(2, ui.elementCanvas.getChildCount());
		assertEquals(-1, ui.elementCanvas.indexOfChild(figure));
		ui.findViewById(R.id.dustbinBtn).performClick();
		// Confirming the dustbin clears every element and the scene, leaving the canvas empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		assertEquals(0, ui.elementCanvas.getChildCount());
		assertNull(ui.elementCanvas.getTagName());
		assertTrue(ui.isCanvasEmpty());
	}
}
